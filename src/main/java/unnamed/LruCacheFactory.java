package unnamed;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Screen brightness of the player window. previousInterval is the level 0..30 chosen by the
 * brightness gesture, -1 while none is set.
 */
public final class LruCacheFactory {
    public final int kind;
    public int previousInterval = -1;
    public Activity activity;

    public LruCacheFactory(int kind) {
        this.kind = kind;
    }

    /** Sets the window brightness, 0..1. */
    public void setBrightness(float value) {
        // activity must be set before this is called.
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.screenBrightness = value;
        activity.getWindow().setAttributes(params);
    }

    /** Moves the level by steps within 0..30 and applies it, squared for an even feel. */
    public int changeLevel(int steps) {
        // An unset level starts from 15, the middle. The result is clamped to 0..30.
        previousInterval = Math.max(0, Math.min(30, (previousInterval < 0 ? 15 : previousInterval) + steps));
        // Level 0 gives 0.064² ≈ 0.004, level 15 gives 0.532² ≈ 0.283 and level 30 gives 1.0² =
        // 1.0.
        double level = previousInterval * 0.0312 + 0.064;
        setBrightness((float) (level * level));
        return previousInterval;
    }
}
