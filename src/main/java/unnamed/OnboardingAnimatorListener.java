/*
 * Animator listener that, when an animation ends, makes one change to an
 * OnboardingSupportFragment, chosen by step. Step 0 sets the fragment's m flag, step 1 sets the
 * texts of i and j from p() and o(), step 2 hides f, and any other step hides g.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.leanback.app.OnboardingSupportFragment;

public final class OnboardingAnimatorListener extends AnimatorListenerAdapter {
    public final OnboardingSupportFragment fragment;
    public final int step;

    /**
     * The byte argument is unused and only sets this overload apart from the two-argument one.
     */
    public OnboardingAnimatorListener(OnboardingSupportFragment onboardingSupportFragment, int i, byte b) {
        this.step = i;
        this.fragment = onboardingSupportFragment;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        switch (this.step) {
            case 0:
                this.fragment.m = true;
                return;
            case 1:
                this.fragment.i.setText(this.fragment.p());
                this.fragment.j.setText(this.fragment.o());
                return;
            case 2:
                // 8 is View.GONE, so the view is hidden and takes no layout space.
                this.fragment.f.setVisibility(8);
                return;
            default:
                this.fragment.g.setVisibility(8);
                return;
        }
    }

    // The int argument is ignored: this form always performs the page text update.
    public OnboardingAnimatorListener(OnboardingSupportFragment onboardingSupportFragment, int i) {
        this.step = 1;
        this.fragment = onboardingSupportFragment;
    }
}
