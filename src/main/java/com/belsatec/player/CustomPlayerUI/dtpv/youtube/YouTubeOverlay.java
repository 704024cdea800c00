/*
 * Handles double-tap seeks: each call moves the player 10 s, kept within the stream, and updates a
 * SecondsView child that counts the skipped seconds. The view is reset and moved to the matching
 * side whenever it is hidden or the direction flips. hideRunnable is rescheduled on each call, so
 * it runs one animation cycle after the last tap.
 */
package com.belsatec.player.CustomPlayerUI.dtpv.youtube;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Player;
import com.belsatec.player.CustomPlayerUI.dtpv.youtube.views.SecondsView;
import com.belsatec.player.R;

import unnamed.DelayedRunnable;

/** Overlay over the player showing the seconds skipped by double taps (child SecondsView seconds_view). */
public final class YouTubeOverlay extends FrameLayout {
    public final Runnable hideRunnable = new DelayedRunnable(27, this);
    public boolean forward;

    public YouTubeOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Seeks 10 s and adds them to the count shown; the count restarts when the direction changes. */
    public void seek(Player player, boolean forward) {
        long duration = player.getDuration();
        long target = player.getCurrentPosition() + (forward ? 10000L : -10000L);
        // Clamps to 0, and to the end when the duration is known; e.g. at 5 s a backward seek
        // lands at 0, not at -5 s.
        player.seekTo(Math.max(0L, duration == C.TIME_UNSET ? target : Math.min(duration, target)));
        SecondsView view = (SecondsView) findViewById(R.id.seconds_view);
        // A new count starts when the view is hidden or the direction changes, so a back tap after
        // forward taps never adds to the forward total.
        if (view.getVisibility() != View.VISIBLE || this.forward != forward) {
            view.resetAnimations();
            view.setSeconds(0);
            view.setForward(forward);
            view.setCycleDuration(view.getCycleDuration());
            ((LayoutParams) view.getLayoutParams()).gravity = Gravity.CENTER_VERTICAL | (forward ? Gravity.END : Gravity.START);
            view.requestLayout();
            view.setVisibility(View.VISIBLE);
            view.firstAnimator.start();
        }
        this.forward = forward;
        // Added after any reset, so the first tap in a direction shows 10, the second 20.
        view.setSeconds(view.getSeconds() + 10);
        removeCallbacks(hideRunnable);
        // Removing the earlier runnable first makes each tap push the hide back instead of queuing
        // several hides.
        postDelayed(hideRunnable, view.getCycleDuration());
    }
}
