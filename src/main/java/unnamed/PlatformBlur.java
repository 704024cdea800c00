package unnamed;

import eightbitlab.com.blurview.BlurAlgorithm;

/**
 * The blur that the platform draws from Android 12 on. Blurring is rendering, which the BlurView
 * stand-in does not do, so this only selects the kind of blur.
 */
public final class PlatformBlur implements BlurAlgorithm {
    public final int radius;

    /**
     * The radius is kept as given; no range check is applied.
     */
    public PlatformBlur(int radius) {
        this.radius = radius;
    }
}
