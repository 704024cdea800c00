/*
 * Adds gesture handling to the ExoPlayer styled view: while double taps are enabled and a player
 * is attached, every touch goes to a GestureDetector instead of the base view. A single tap
 * becomes performClick, and a double tap seeks through the sibling overlay with id
 * youtube_overlay, whichever of the two overlay types it is. Scrolls that are more vertical than
 * horizontal reach onVerticalDrag, together with the half where they started. The end of each
 * touch sequence calls onDragEnd; both hooks are empty here for subclasses to fill.
 */
package com.belsatec.player.CustomPlayerUI.dtpv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.belsatec.player.CustomPlayerUI.dtpv.youtube.YouTubeOverlay;
import com.belsatec.player.PlayerVlcSky.youtube.YouTubeOverlaySky;
import com.belsatec.player.R;

/**
 * Player view whose double taps seek 10 s back (left half) or forward (right half), shown by the
 * YouTube-style overlay (id youtube_overlay) beside it; a single tap toggles the controls and a
 * vertical drag goes to {@link #onVerticalDrag}.
 */
public class DoubleTapPlayerView extends StyledPlayerView {
    public final GestureDetector gestureDetector;
    public boolean doubleTapEnabled = true;

    public DoubleTapPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event is required; returning false would stop the detector
                // from seeing the taps and scrolls that follow.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                Player player = getPlayer();
                // The overlay is looked up in the parent as a sibling; with no View parent, or any
                // other view type, the double tap seeks nothing.
                View overlay = getParent() instanceof View ? ((View) getParent()).findViewById(R.id.youtube_overlay) : null;
                // Taps right of the middle seek forward: on a 1920-wide view, x 1000 is forward
                // and x 900 is back.
                boolean forward = e.getX() > getWidth() / 2f;
                if (player != null && overlay instanceof YouTubeOverlay) {
                    ((YouTubeOverlay) overlay).seek(player, forward);
                } else if (player != null && overlay instanceof YouTubeOverlaySky) {
                    ((YouTubeOverlaySky) overlay).seek(player, forward);
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceY is the previous y minus the current y, so an upward finger gives a
                // positive value; e1 can be null, and such scrolls are skipped.
                if (e1 != null && Math.abs(distanceY) > Math.abs(distanceX)) {
                    onVerticalDrag(e1.getX() < getWidth() / 2f, distanceY);
                }
                return true;
            }
        });
    }

    public void setDoubleTapEnabled(boolean enabled) {
        doubleTapEnabled = enabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a player, or with double taps disabled, the base view handles touches as usual.
        if (!doubleTapEnabled || getPlayer() == null) {
            return super.onTouchEvent(event);
        }
        gestureDetector.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            // The drag accumulation is reset at every gesture end, including cancelled ones, so a
            // later drag starts from zero.
            onDragEnd();
        }
        // Every event is consumed and never passed to the base class, so taps only reach it
        // through performClick.
        return true;
    }

    /** A vertical drag on the left or right half; distance is positive upwards. */
    protected void onVerticalDrag(boolean leftHalf, float distance) {
    }

    protected void onDragEnd() {
    }
}
