/*
 * Uses the three-view layout and adds a long-press listener to each view, on top of the click and
 * focus handling in MultiScreenBaseActivity.
 */
package com.belsatec.player.Activities;

import android.os.Bundle;
import android.view.View;

import com.belsatec.player.R;

import unnamed.MultiScreenLongClickListener;

/**
 * Multi-screen: three views, one large; a long press gives a view the sound without picking a
 * channel.
 */
public class MultiScreenThreeActivity extends MultiScreenBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate has filled screens; each listener gets the view's index, the
        // same index SCREEN_NAMES uses.
        for (int i = 0; i < screens.length; i++) {
            screens[i].setOnLongClickListener(new MultiScreenLongClickListener(this, i));
        }
    }

    public final void onScreenLongClick(View view, String screen) {
        // Requesting focus after selecting also fires the base focus listener, which selects the
        // same view again.
        selectScreen(screen);
        view.requestFocus();
    }

    @Override
    public int layoutId() {
        return R.layout.activity_multi_screen_three;
    }

    @Override
    public int dispatcherKind() {
        return 18;
    }

    @Override
    public int dialogKeyKind() {
        return 9;
    }
}
