/*
 * Fills in MultiScreenBaseActivity with the two-view layout and the TaskDispatcher and
 * DialogKeyListener4 kinds its channel dialog is built with.
 */
package com.belsatec.player.Activities;

import com.belsatec.player.R;

/**
 * Multi-screen: two views side by side.
 */
public class MultiScreenFiveActivity extends MultiScreenBaseActivity {

    @Override
    public int layoutId() {
        return R.layout.activity_multi_screen_two;
    }

    @Override
    public int dispatcherKind() {
        return 15;
    }

    @Override
    public int dialogKeyKind() {
        return 6;
    }
}
