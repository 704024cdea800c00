package unnamed;

import android.content.ClipDescription;
import android.net.Uri;
import android.view.inputmethod.InputContentInfo;

/**
 * Content handed over by an input method on API 25 and up: the platform's InputContentInfo.
 */
public final class ProviderDataV25 {
    public final InputContentInfo info;

    public ProviderDataV25(Uri contentUri, ClipDescription description, Uri linkUri) {
        // InputContentInfo exists only from API 25; build this only on such devices.
        this.info = new InputContentInfo(contentUri, description, linkUri);
    }
}
