/*
 * Responds to animator start and end events in one of two modes, fixed by the constructor used.
 * Mode 0 cross-fades two views. With show true, the start makes first visible and hides second at
 * alpha 0. With show false, the end hides first and shows second at full alpha. Mode 1 tracks an
 * AnimatorState: the start makes its view visible, sets animState to 2 and stores the animator.
 * The end resets animState to 0, clears the animator and notifies the AppConfig's callback.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class FadeAnimatorListener extends AnimatorListenerAdapter {
    public final int mode;
    public final boolean show;
    public final Object first;
    public final Object second;

    public FadeAnimatorListener(View first, View second, boolean show) {
        super();
        this.mode = 0;
        this.show = show;
        this.first = first;
        this.second = second;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        switch (mode) {
            case 0:
                if (!this.show) {
                    ((View) this.first).setVisibility(4);
                    ((View) this.second).setAlpha(1.0f);
                    ((View) this.second).setVisibility(0);
                }
                return;
            default:
                ((AnimatorState) this.second).animState = 0;
                ((AnimatorState) this.second).currentAnimator = null;
                // The AppConfig may be null. In that case only the state is reset and no callback
                // is made.
                if (this.first != null) {
                    ((VisibilityCallback) ((AppConfig) this.first).callback).onAnimationFinished();
                }
                return;
        }
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animator) {
        switch (mode) {
            case 0:
                if (!this.show) {
                    return;
                }
                ((View) this.first).setVisibility(0);
                ((View) this.second).setAlpha(0.0f);
                ((View) this.second).setVisibility(4);
                return;
            default:
                ((AnimatorState) this.second).view.internalSetVisibility(0, this.show);
                ((AnimatorState) this.second).animState = 2;
                ((AnimatorState) this.second).currentAnimator = animator;
                return;
        }
    }

    public FadeAnimatorListener(AnimatorState state, boolean b, AppConfig appConfig) {
        super();
        this.mode = 1;
        this.second = state;
        this.show = b;
        this.first = appConfig;
    }
}
