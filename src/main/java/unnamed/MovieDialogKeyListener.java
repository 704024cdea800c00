package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.belsatec.player.Activities.MovieStreamActivity;

/**
 * Back on the movie screen's dialogs: mode 0 closes the reason list, any other mode the feedback
 * dialog.
 */
public final class MovieDialogKeyListener implements DialogInterface.OnKeyListener {
    public final MovieStreamActivity activity;
    public final int mode;

    public MovieDialogKeyListener(MovieStreamActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        // Acts on key up only, so one press closes one dialog; other keys go on to the dialog.
        if (keyCode != KeyEvent.KEYCODE_BACK || keyEvent.getAction() != KeyEvent.ACTION_UP) {
            return false;
        }
        (mode == 0 ? activity.reasonDialog : activity.feedbackDialog).dismiss();
        // Consumed, so the back press goes no further.
        return true;
    }
}
