package unnamed;

import android.content.Context;
import android.view.PointerIcon;

/** Mouse pointer shown over the dashboard tiles. */
public final class PointerUtils {
    private PointerUtils() {
    }

    public static PointerIcon getPointerIcon(Context context) {
        // PointerIcon exists only from API 24, so callers must check the version.
        return PointerIcon.getSystemIcon(context, PointerIcon.TYPE_HAND);
    }
}
