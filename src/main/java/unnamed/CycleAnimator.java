/*
 * Adds nothing to SecondsAnimator. It passes the view and the start, update and end hooks
 * unchanged to the parent constructor.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.belsatec.player.PlayerVlcSky.youtube.views.SecondsViewSky;

/** SecondsAnimator of SecondsViewSky. */
public final class CycleAnimator extends SecondsAnimator {
    public CycleAnimator(SecondsViewSky view, Runnable onStart, ValueAnimator.AnimatorUpdateListener onUpdate, Runnable onEnd) {
        super(view, onStart, onUpdate, onEnd);
    }
}
