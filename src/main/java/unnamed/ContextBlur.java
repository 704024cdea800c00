// Stand-in for BlurView's RenderScript blur (eightbitlab.com.blurview, not served): blurring is rendering and is not done.
package unnamed;

import android.content.Context;

import eightbitlab.com.blurview.BlurAlgorithm;

/** The blur for devices below Android 12, made from a context. */
public final class ContextBlur implements BlurAlgorithm {
    public final Context context;

    /**
     * Stores the context only; this class draws no blur itself.
     */
    public ContextBlur(Context context) {
        this.context = context;
    }
}
