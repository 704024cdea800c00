// Stand-in for BlurView (eightbitlab.com.blurview, not served): a FrameLayout that shows its children; blurring is rendering and is not done.
package eightbitlab.com.blurview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/** Shows its children over its own background; the blur setup is accepted and draws nothing. */
public class BlurView extends FrameLayout {

    public BlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BlurViewFacade setupWith(ViewGroup rootView, BlurAlgorithm algorithm) {
        return new BlurViewFacade();
    }
}
