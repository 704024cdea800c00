package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.belsatec.player.Activities.ChannelLiveActivity;

/**
 * Back on the live screen's feedback dialogs: mode 0 closes the feedback form (reasonDialog), any
 * other mode the list of reasons (feedbackDialog).
 */
public final class ChannelLiveKeyListener implements DialogInterface.OnKeyListener {
    public final ChannelLiveActivity activity;
    public final int mode;

    public ChannelLiveKeyListener(ChannelLiveActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    /**
     * Any key other than a released back returns false, so the dialog still handles it.
     */
    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        // Only the release of back closes the dialog.
        if (keyCode != KeyEvent.KEYCODE_BACK || keyEvent.getAction() != KeyEvent.ACTION_UP) {
            return false;
        }
        // Mode 0 closes reasonDialog and every other mode closes feedbackDialog; both dialogs must
        // exist when back is pressed.
        if (this.mode == 0) {
            this.activity.reasonDialog.dismiss();
        } else {
            this.activity.feedbackDialog.dismiss();
        }
        // Consumed, so the dialog's own back handling does not also run.
        return true;
    }
}
