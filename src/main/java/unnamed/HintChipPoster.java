package unnamed;

import android.app.Activity;
import android.view.View;

/**
 * First showing of the TV options hint chip: while no view has focus yet it looks again on the
 * next frames, at most `retries` times; once focus is known the chip follows it.
 */
public final class HintChipPoster implements Runnable {
    public final View chip;
    public final Activity activity;
    public final int retries;
    public final boolean focusKnown;

    public HintChipPoster(View chip, Activity activity, int retries, boolean focusKnown) {
        this.chip = chip;
        this.activity = activity;
        this.retries = retries;
        this.focusKnown = focusKnown;
    }

    @Override
    public final void run() {
        if (activity.isFinishing()) {
            return;
        }
        View focused = activity.getCurrentFocus();
        // A later check happens only while no view has focus. With retries 3 the chip is looked at
        // up to 4 times.
        if (focused == null && !focusKnown && retries > 0) {
            // Each retry is posted to the chip, so it runs after the frames already queued.
            chip.post(new HintChipPoster(chip, activity, retries - 1, false));
            return;
        }
        chip.setVisibility(focused != null && focused.isLongClickable() ? View.VISIBLE : View.GONE);
    }
}
