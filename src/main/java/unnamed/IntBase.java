/*
 * A VersionSource that ignores all its arguments. resolveId returns the int given at construction
 * and resolveCode returns 0.
 */
package unnamed;

import android.content.Context;

public class IntBase implements VersionSource {
    public final int value;

    public IntBase(int value2) {
        value = value2;
    }

    @Override // unnamed.VersionSource
    public int resolveCode(Context context, String str, boolean z) {
        return 0;
    }

    @Override // unnamed.VersionSource
    public int resolveId(Context context, String str) {
        return value;
    }
}
