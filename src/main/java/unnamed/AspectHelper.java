package unnamed;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;

/**
 * Aspect ratio state of the catch-up player: the resize mode the aspect button last chose, fit at
 * the start.
 */
public final class AspectHelper {
    public final Object activity;
    /**
     * Holds one of AspectRatioFrameLayout's RESIZE_MODE_ values.
     */
    public int resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT;

    public AspectHelper(Object activity) {
        this.activity = activity;
    }
}
