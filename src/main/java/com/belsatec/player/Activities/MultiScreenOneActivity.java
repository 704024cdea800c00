/*
 * Fills in MultiScreenBaseActivity with the four-view grid layout and the TaskDispatcher and
 * DialogKeyListener4 kinds its channel dialog is built with.
 */
package com.belsatec.player.Activities;

import com.belsatec.player.R;

/**
 * Multi-screen: four views in a grid.
 */
public class MultiScreenOneActivity extends MultiScreenBaseActivity {

    @Override
    public int layoutId() {
        return R.layout.activity_multi_screen_four;
    }

    @Override
    public int dispatcherKind() {
        return 17;
    }

    @Override
    public int dialogKeyKind() {
        return 8;
    }
}
