package com.belsatec.player.PlayerVlcSky;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.belsatec.player.CustomPlayerUI.CustomStyledPlayerView;

import unnamed.RunnableDispatcher;

/** The live screen's player view: the app's player view with its own message names. */
public class CustomStyledPlayerViewSky extends CustomStyledPlayerView {
    public final TextView messageView;
    public final Runnable hideMessageRunnable;

    public CustomStyledPlayerViewSky(Context context, AttributeSet attrs) {
        super(context, attrs);
        // messageView is the inherited errorMessageView, read after super() returns, so it holds
        // whatever that constructor left in that field.
        messageView = errorMessageView;
        hideMessageRunnable = new RunnableDispatcher(8, this);
    }
}
