package com.belsatec.player.PlayerVlcSky;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.belsatec.player.CustomPlayerUI.CustomStyledPlayerView;
import com.belsatec.player.R;

import unnamed.RunnableDispatcher;

/** The live screen's player view: the app's player view with its own message names and a volume icon. */
public class CustomStyledPlayerViewSky extends CustomStyledPlayerView {
    public final TextView messageView;
    public final Runnable hideMessageRunnable;

    public CustomStyledPlayerViewSky(Context context, AttributeSet attrs) {
        super(context, attrs);
        messageView = errorMessageView;
        hideMessageRunnable = new RunnableDispatcher(8, this);
    }

    /** A speaker in front of the volume message while the sound is audible. */
    public void setIconVolume(boolean audible) {
        if (messageView != null) {
            messageView.setCompoundDrawablesWithIntrinsicBounds(audible ? R.drawable.exo_ic_audiotrack : 0, 0, 0, 0);
        }
    }
}
