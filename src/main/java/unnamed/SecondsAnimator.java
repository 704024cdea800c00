/*
 * The animation runs from 0 to 1, and the caller supplies the start, update and end actions. A
 * per-animator cancelled flag lets a cancelled step skip its end action. Because end actions start
 * the next step, a cancel stops the chain. The flag is cleared on every start, so an animator
 * started again after a cancel runs its end action as normal.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;

/** One step of the seek-feedback icon cycle: runs an action at start, animates 0..1, and runs the end action unless cancelled. */
public class SecondsAnimator extends ValueAnimator {
    public final View view;

    public SecondsAnimator(View view, Runnable onStart, ValueAnimator.AnimatorUpdateListener onUpdate, Runnable onEnd) {
        this.view = view;
        setFloatValues(0f, 1f);
        addUpdateListener(onUpdate);
        addListener(new AnimatorListenerAdapter() {
            // Android calls onAnimationEnd after onAnimationCancel as well, so without this flag a
            // cancelled step would still run its end action.
            private boolean cancelled;

            @Override
            public void onAnimationStart(Animator animation) {
                cancelled = false;
                onStart.run();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled) {
                    onEnd.run();
                }
            }
        });
    }
}
