/*
 * Fills in MultiScreenBaseActivity with the three-view layout and the TaskDispatcher and
 * DialogKeyListener4 kinds its channel dialog is built with.
 */
package com.belsatec.player.Activities;

import com.belsatec.player.R;

/**
 * Multi-screen: three views, one large.
 */
public class MultiScreenTwoActivity extends MultiScreenBaseActivity {

    @Override
    public int layoutId() {
        return R.layout.activity_multi_screen_three;
    }

    @Override
    public int dispatcherKind() {
        return 19;
    }

    @Override
    public int dialogKeyKind() {
        return 10;
    }
}
