/*
 * Runs one of two fragment transition calls: startPostponedEnterTransition for mode 0, otherwise
 * callStartTransitionListener with false.
 */
package unnamed;

import androidx.fragment.app.Fragment;

public final class TransitionRunnable implements Runnable {
    public final int mode;
    public final Fragment fragment;

    public TransitionRunnable(Fragment fragment, int i) {
        this.mode = i;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        if (this.mode != 0) {
            this.fragment.callStartTransitionListener(false);
        } else {
            this.fragment.startPostponedEnterTransition();
        }
    }
}
