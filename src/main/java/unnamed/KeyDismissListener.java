package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.belsatec.player.Activities.SeasonActivity;

public final class KeyDismissListener implements DialogInterface.OnKeyListener {
    public final int mode;
    public final SeasonActivity activity;

    /**
     * Mode 0 dismisses the activity's reason dialog. Any other mode dismisses its feedback dialog.
     */
    public KeyDismissListener(SeasonActivity activity, int i) {
        this.mode = i;
        this.activity = activity;
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        switch (this.mode) {
            case 0:
                // Key code 4 is KEYCODE_BACK and action 1 is ACTION_UP. Only the release is
                // consumed; the press falls through and returns false.
                if (i == 4 && keyEvent.getAction() == 1) {
                    this.activity.reasonDialog.dismiss();
                    return true;
                }
                break;
            default:
                if (i == 4 && keyEvent.getAction() == 1) {
                    this.activity.feedbackDialog.dismiss();
                    return true;
                }
                break;
        }
        return false;
    }
}
