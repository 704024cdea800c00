package com.belsatec.player.CustomPlayerUI;

import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.belsatec.player.CustomPlayerUI.dtpv.DoubleTapPlayerView;
import com.belsatec.player.R;

import unnamed.ColorUtils;
import unnamed.LruCacheFactory;
import unnamed.RunnableDispatcher;
import unnamed.TaskDispatcher;

/**
 * The app's StyledPlayerView: short messages (seek offset, resize mode, volume, brightness) in the
 * view's message text, cleared by hideTextRunnable; a zoom scale of the video surface; vertical
 * drags change the brightness (left half) and the volume (right half).
 */
public class CustomStyledPlayerView extends DoubleTapPlayerView {
    public static int classInitMarker;
    public final TextView errorMessageView;
    public final Runnable hideTextRunnable;
    public final AudioManager audioManager;
    public float dragDistance;

    public CustomStyledPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Null when the layout has no exo_error_message view; the icon and colour setters check
        // for that.
        errorMessageView = (TextView) findViewById(R.id.exo_error_message);
        hideTextRunnable = new RunnableDispatcher(7, this);
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        setAspectRatioListener(new TaskDispatcher(4, this));
    }

    /** Marks the message, e.g. while the volume is boosted past its maximum. */
    /** A speaker in front of the volume message while the sound is audible. */
    public void setIconVolume(boolean audible) {
        // 0 as the start drawable removes the icon.
        if (errorMessageView != null) {
            errorMessageView.setCompoundDrawablesWithIntrinsicBounds(audible ? R.drawable.exo_ic_audiotrack : 0, 0, 0, 0);
        }
    }

    /**
     * Orange while active, white otherwise.
     */
    public void setHighlight(boolean active) {
        if (errorMessageView != null) {
            errorMessageView.setTextColor(active ? ColorUtils.getColor(getContext(), R.color.color_orange) : Color.WHITE);
        }
    }

    /** Scales the video surface; only the zoom resize mode keeps a scale other than 1. */
    public void setScale(float scale) {
        // Null while no video surface is attached, and then nothing is scaled. Both axes get the
        // same factor, so the picture keeps its aspect ratio.
        View surface = getVideoSurfaceView();
        if (surface != null) {
            surface.setScaleX(scale);
            surface.setScaleY(scale);
        }
    }

    /** Shows a message for 1.2 s. */
    public void showMessage(String message) {
        // The pending hide is cancelled first. Otherwise a message shown soon after another is
        // cleared by the older timer before its own 1.2 s.
        removeCallbacks(hideTextRunnable);
        if (errorMessageView != null) {
            // Clears a speaker icon and orange colour left over from a drag message.
            errorMessageView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        setHighlight(false);
        setCustomErrorMessage(message);
        postDelayed(hideTextRunnable, 1200L);
    }

    /**
     * Leaving the zoom mode drops any zoom scale back to 1.
     */
    public static void handleAspectRatioUpdate(CustomStyledPlayerView view) {
        if (view.getResizeMode() != AspectRatioFrameLayout.RESIZE_MODE_ZOOM) {
            view.setScale(1.0f);
        }
    }

    @Override
    protected void onVerticalDrag(boolean leftHalf, float distance) {
        // A drag over the full height moves 30 steps.
        float stepSize = getHeight() / 30f;
        // Height is 0 before layout. Dividing by a zero step would give an infinite step count.
        if (stepSize <= 0f) {
            return;
        }
        // Distance accumulates across callbacks, so slow drags still add up to whole steps.
        dragDistance += distance;
        int steps = (int) (dragDistance / stepSize);
        if (steps == 0) {
            return;
        }
        // Keeps only the remainder. With a 36 px step (1080 px height), 80 px gives 2 steps and 8
        // px left; -80 px gives -2 steps and -8 px left, because the cast truncates toward zero.
        dragDistance -= steps * stepSize;
        // The message stays up for the whole drag; onDragEnd posts the hide again.
        removeCallbacks(hideTextRunnable);
        setHighlight(false);
        LruCacheFactory brightness = PlayerActivity.brightnessController;
        // Brightness is changed only when the controller belongs to this view's activity.
        // Otherwise a left-half drag changes the volume.
        if (leftHalf && brightness != null && brightness.activity == getContext()) {
            errorMessageView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            setCustomErrorMessage(" " + brightness.changeLevel(steps));
            return;
        }
        // One adjustment per step, in the direction of the sign. Flags 0 keep the system volume
        // panel hidden.
        for (int i = Math.abs(steps); i > 0; i--) {
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                    steps > 0 ? AudioManager.ADJUST_RAISE : AudioManager.ADJUST_LOWER, 0);
        }
        // Reads the volume back because the stream stops at its minimum and maximum. The icon
        // shows only above 0.
        int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        errorMessageView.setCompoundDrawablesWithIntrinsicBounds(volume > 0 ? R.drawable.exo_ic_audiotrack : 0, 0, 0, 0);
        setCustomErrorMessage(" " + volume);
    }

    @Override
    protected void onDragEnd() {
        // The next drag starts from zero, not from this drag's remainder. The message clears 0.8 s
        // after the finger lifts.
        dragDistance = 0f;
        postDelayed(hideTextRunnable, 800L);
    }
}
