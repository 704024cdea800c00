/*
 * Exposes clip data, source and flags, and converts them to a platform ContentInfo.
 */
package unnamed;

import android.content.ClipData;
import android.view.ContentInfo;

public interface DropContent {
    ContentInfo toContentInfo();

    ClipData getClipData();
    int getSource();

    int getFlags();
}
