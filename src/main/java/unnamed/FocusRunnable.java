package unnamed;

import android.view.View;

import com.belsatec.player.Activities.NewDashboardActivity;

/**
 * The dashboard's first focus, once laid out: kind 1 (D-pad devices) puts it on the live tile,
 * kind 0 (tablets, driven by touch) leaves no view focused.
 */
public final class FocusRunnable implements Runnable {
    public final NewDashboardActivity activity;
    public final int kind;

    public FocusRunnable(NewDashboardActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        // A finishing dashboard is left alone.
        if (activity.isFinishing()) {
            return;
        }
        View live = NewDashboardActivity.liveFocusView;
        if (kind == 1) {
            // liveFocusView is static and may still be null here, and then no view is focused.
            if (live != null) {
                live.requestFocus();
            }
        } else {
            // Clearing the focus leaves touch devices with no highlighted tile.
            View focused = activity.getCurrentFocus();
            if (focused != null) {
                focused.clearFocus();
            }
        }
    }
}
