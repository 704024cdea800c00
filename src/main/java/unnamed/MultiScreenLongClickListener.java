/*
 * Forwards a long press on one of three screens to the activity, together with a screen label, and
 * always reports the press as handled. Screen 0 maps to "one", 1 to "two", and any other value to
 * "three".
 */
package unnamed;

import android.view.View;

import com.belsatec.player.Activities.MultiScreenThreeActivity;

public final class MultiScreenLongClickListener implements View.OnLongClickListener {
    public final int screen;
    public final MultiScreenThreeActivity activity;

    public MultiScreenLongClickListener(MultiScreenThreeActivity multiScreenThreeActivity, int screen) {
        this.screen = screen;
        this.activity = multiScreenThreeActivity;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        // Returning true consumes the long press, so the view does not also deliver a click for
        // it.
        switch (this.screen) {
            case 0:
                this.activity.onScreenLongClick(view, "one");
                return true;
            case 1:
                this.activity.onScreenLongClick(view, "two");
                return true;
            default:
                this.activity.onScreenLongClick(view, "three");
                return true;
        }
    }
}
