package unnamed;

import android.content.Context;

import eightbitlab.com.blurview.BlurAlgorithm;

/**
 * The blur used before Android 12, worked out with the given context. Blurring is rendering, which
 * the BlurView stand-in does not do, so this only selects the kind of blur.
 */
public final class CompatBlur implements BlurAlgorithm {
    public final Context context;

    /**
     * Only stores the context; this class itself draws nothing.
     */
    public CompatBlur(Context context) {
        this.context = context;
    }
}
