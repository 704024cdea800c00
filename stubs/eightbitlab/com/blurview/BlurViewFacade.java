// Stand-in for BlurView's settings facade (eightbitlab.com.blurview, not served): settings are accepted, nothing is drawn.
package eightbitlab.com.blurview;

import android.graphics.drawable.Drawable;

/** Blur settings of a BlurView; with no blur drawn they have no effect. */
public class BlurViewFacade {

    public BlurViewFacade setFrameClearDrawable(Drawable frameClearDrawable) {
        return this;
    }

    public BlurViewFacade setBlurRadius(float radius) {
        return this;
    }
}
