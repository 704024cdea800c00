/*
 * Runs after an update download ends without an install. It closes the dialog if it is still up.
 * After a failure, but not a cancel, it shows a toast and hands the callback to the updater, so
 * the waiting caller still learns the run is over.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.Toast;

import com.belsatec.player.R;

/**
 * Closes the update dialog after a failed or cancelled download; a cancel has already told the
 * callback.
 */
public final class UpdateFailureTask implements Runnable {
    public final SelfUpdater updater;
    public final AlertDialog dialog;
    public final boolean cancelled;
    public final Activity activity;
    public final UpdateCallback callback;

    public UpdateFailureTask(SelfUpdater updater, AlertDialog dialog, boolean cancelled, Activity activity, UpdateCallback callback, int kind) {
        this.updater = updater;
        this.dialog = dialog;
        this.cancelled = cancelled;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void run() {
        // The dialog may already be closed, so it is dismissed only while showing.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        if (!cancelled) {
            Toast.makeText(activity, activity.getString(R.string.update_failed), Toast.LENGTH_LONG).show();
            updater.postCallback(callback);
        }
    }
}
