/*
 * Drives an animation that swaps two text views. At the start it makes the incoming view visible.
 * At the end it stores finalState on the shared AnimatedViewState, clears its running animator,
 * hides the outgoing view and resets the incoming view to full opacity with no vertical offset.
 * Either view may be null, and its steps are then skipped.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.TextView;

/** Swaps two text views: hides the outgoing one and settles the incoming one when the animation ends. */
public final class HideAnimatorListener extends AnimatorListenerAdapter {
    public final AnimatedViewState owner;
    public final int finalState;
    public final TextView hideTarget;
    public final int mode;
    public final TextView showTarget;

    @Override
    public final void onAnimationStart(Animator animator) {
        View view = this.showTarget;
        if (view != null) {
            // 0 is View.VISIBLE, so the incoming view shows for the whole animation.
            view.setVisibility(0);
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        AnimatedViewState owner = this.owner;
        owner.state = this.finalState;
        owner.runningAnimator = null;
        View view = this.hideTarget;
        if (view != null) {
            // 4 is View.INVISIBLE, which hides the view but keeps its layout space. Mode 1 also
            // clears the owner's label, but only when a view was hidden.
            view.setVisibility(4);
            if (this.mode == 1) {
                TextView label = owner.label;
                if (label != null) {
                    label.setText(null);
                }
            }
        }
        view = this.showTarget;
        if (view != null) {
            view.setTranslationY(0.0f);
            view.setAlpha(1.0f);
        }
    }

    public HideAnimatorListener(AnimatedViewState animatedViewState, int finalState, TextView textView, int mode, TextView textView2) {
        this.owner = animatedViewState;
        this.finalState = finalState;
        this.hideTarget = textView;
        this.mode = mode;
        this.showTarget = textView2;
    }
}
