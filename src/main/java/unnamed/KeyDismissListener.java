/*
 * Dialog key listener for SeasonActivity that closes a dialog when the back key is released and
 * consumes that event. Mode 0 closes the reason dialog, and any other mode closes the feedback
 * dialog.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.belsatec.player.Activities.SeasonActivity;

public final class KeyDismissListener implements DialogInterface.OnKeyListener {
    /**
     * Fixed at construction; it selects which of the activity's two dialogs this listener closes.
     */
    public final int mode;
    public final SeasonActivity activity;

    public KeyDismissListener(SeasonActivity activity, int listenerMode) {
        this.mode = listenerMode;
        this.activity = activity;
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        switch (this.mode) {
            case 0:
                // Only the release is consumed; the press falls through and returns false.
                if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                    this.activity.reasonDialog.dismiss();
                    return true;
                }
                break;
            default:
                // This branch has the same rule as mode 0: only the back release closes the
                // dialog, and every other key returns false.
                if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                    this.activity.feedbackDialog.dismiss();
                    return true;
                }
                break;
        }
        return false;
    }
}
