/*
 * Overlay view that shows a seek amount in seconds beside three icons inside a rotatable triangle
 * container, with five CycleAnimator instances attached to it. Callers set the text, icon,
 * direction and cycle length through setters that update both the inflated child views and the
 * fields that mirror them. stopAndHideIcons cancels every animator and makes the three icons fully
 * transparent. Child views are looked up by id on each call rather than cached, so the layout must
 * be inflated before any setter runs; the constructor does this.
 */
package com.belsatec.player.PlayerVlcSky.youtube.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belsatec.player.R;

import unnamed.CycleAnimator;
import unnamed.FrameAction;
import unnamed.RotationAction;

public final class SecondsViewSky extends ConstraintLayout {
    /**
     * Full cycle length in milliseconds; setCycleDuration derives the per-animator step length
     * from it.
     */
    public long cycleDuration;
    public final CycleAnimator firstCycler;
    public final CycleAnimator fourthCycler;
    public int icon;
    public final CycleAnimator secondCycler;
    public int seconds;
    public final CycleAnimator thirdCycler;
    public final CycleAnimator fifthCycler;

    public SecondsViewSky(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Assigning the field directly does not pass 750 to the animators; only setCycleDuration
        // sets their durations.
        this.cycleDuration = 750;
        this.seconds = 0;
        this.icon = R.drawable.ic_play_triangle;
        // Attaching to this view (third argument true) makes the ids used by the setters
        // resolvable through findViewById on this view.
        LayoutInflater.from(context).inflate(R.layout.yt_seconds_view_sky, this, true);
        // Each animator is built from a FrameAction, a RotationAction and a second FrameAction,
        // each given this view and an integer that differs across the five animators.
        firstCycler = new CycleAnimator(this, new FrameAction(this, 4), new RotationAction(this, 2), new FrameAction(this, 5));
        secondCycler = new CycleAnimator(this, new FrameAction(this, 6), new RotationAction(this, 3), new FrameAction(this, 7));
        thirdCycler = new CycleAnimator(this, new FrameAction(this, 8), new RotationAction(this, 4), new FrameAction(this, 9));
        fourthCycler = new CycleAnimator(this, new FrameAction(this, 0), new RotationAction(this, 0), new FrameAction(this, 1));
        fifthCycler = new CycleAnimator(this, new FrameAction(this, 2), new RotationAction(this, 1), new FrameAction(this, 3));
    }

    public final long getCycleDuration() {
        return this.cycleDuration;
    }

    public final int getIcon() {
        return this.icon;
    }

    public final int getSeconds() {
        return this.seconds;
    }

    public final TextView getTextView() {
        return (TextView) findViewById(R.id.tv_seconds);
    }

    /**
     * Cancels all five animators, then sets alpha 0 on the three icons, so they stay in the layout
     * but become transparent.
     */
    public final void stopAndHideIcons() {
        this.firstCycler.cancel();
        this.secondCycler.cancel();
        this.thirdCycler.cancel();
        this.fourthCycler.cancel();
        this.fifthCycler.cancel();
        findViewById(R.id.icon_1).setAlpha(0.0f);
        findViewById(R.id.icon_2).setAlpha(0.0f);
        findViewById(R.id.icon_3).setAlpha(0.0f);
    }

    public final void setCycleDuration(long duration) {
        // Each of the five animation steps takes a fifth of the full cycle
        long stepDuration = duration / 5;
        this.firstCycler.setDuration(stepDuration);
        this.secondCycler.setDuration(stepDuration);
        this.thirdCycler.setDuration(stepDuration);
        this.fourthCycler.setDuration(stepDuration);
        this.fifthCycler.setDuration(stepDuration);
        this.cycleDuration = duration;
    }

    public final void setForward(boolean forward) {
        float rotation;
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.triangle_container);
        if (forward) {
            // 0 degrees is forward; 180 turns the whole container round, so its contents face the
            // other way.
            rotation = 0.0f;
        } else {
            rotation = 180.0f;
        }
        linearLayout.setRotation(rotation);
    }

    public final void setIcon(int iconRes) {
        // Resource ids of 0 or less leave the three images unchanged, but the field below still
        // records the value, so getIcon can return an id that is not on screen.
        if (iconRes > 0) {
            ((ImageView) findViewById(R.id.icon_1)).setImageResource(iconRes);
            ((ImageView) findViewById(R.id.icon_2)).setImageResource(iconRes);
            ((ImageView) findViewById(R.id.icon_3)).setImageResource(iconRes);
        }
        this.icon = iconRes;
    }

    public final void setSeconds(int seconds) {
        ((TextView) findViewById(R.id.tv_seconds)).setText(getContext().getResources().getQuantityString(R.plurals.quick_seek_x_second, seconds, Integer.valueOf(seconds)));
        this.seconds = seconds;
    }
}
