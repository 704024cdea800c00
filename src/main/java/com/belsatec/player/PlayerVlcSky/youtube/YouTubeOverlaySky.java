/*
 * Turns each double-tap into a 10-second jump of the player and shows the running total on the
 * seconds view. seek moves the player first. It then either restarts the view's animation, when
 * the view was hidden or the direction changed, or adds to the count already shown. Each call
 * reschedules hideRunnable for one cycle duration after the latest tap. The field forward
 * remembers the last direction between calls.
 */
package com.belsatec.player.PlayerVlcSky.youtube;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Player;
import com.belsatec.player.PlayerVlcSky.youtube.views.SecondsViewSky;
import com.belsatec.player.R;

import unnamed.DelayedRunnable;

/** Double-tap seek overlay with a SecondsViewSky (seconds_view), for the live screen's player view. */
public final class YouTubeOverlaySky extends FrameLayout {
    public final Runnable hideRunnable = new DelayedRunnable(28, this);
    public boolean forward;

    public YouTubeOverlaySky(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void seek(Player player, boolean forward) {
        long duration = player.getDuration();
        long target = player.getCurrentPosition() + (forward ? 10000L : -10000L);
        // The target is clamped to 0 below and, when the duration is known, to the duration above.
        // At 5 s, a backward tap goes to 0 rather than -5 s; at 95 s of 100 s, a forward tap stops
        // at 100 s. With TIME_UNSET only the lower bound applies.
        player.seekTo(Math.max(0L, duration == C.TIME_UNSET ? target : Math.min(duration, target)));
        SecondsViewSky view = (SecondsViewSky) findViewById(R.id.seconds_view);
        // A new run starts when nothing is shown or the tap reverses direction. Otherwise the
        // count keeps growing, so three quick forward taps show 10, 20, then 30.
        if (view.getVisibility() != View.VISIBLE || this.forward != forward) {
            view.stopAndHideIcons();
            view.setSeconds(0);
            view.setForward(forward);
            view.setCycleDuration(view.getCycleDuration());
            ((LayoutParams) view.getLayoutParams()).gravity = Gravity.CENTER_VERTICAL | (forward ? Gravity.END : Gravity.START);
            view.requestLayout();
            view.setVisibility(View.VISIBLE);
            view.firstCycler.start();
        }
        this.forward = forward;
        view.setSeconds(view.getSeconds() + 10);
        // Removing before posting leaves only one pending hide, so the view stays up until one
        // cycle after the last tap.
        removeCallbacks(hideRunnable);
        postDelayed(hideRunnable, view.getCycleDuration());
    }
}
