/*
 * Maps a name to an int within a Context, with two lookup variants.
 */
package unnamed;

import android.content.Context;

public interface ResourceResolver {
    int resolveId(Context context, String name);
    int resolveCode(Context context, String name, boolean fallback);
}
