/*
 * Lets the back key close the movie screen's player dialog and leaves every other key to the
 * dialog's default handling.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.belsatec.player.Activities.MovieStreamActivity;

/** Back key on the movies screen's genre/actor dialog closes it. */
public final class DialogKeyListener implements DialogInterface.OnKeyListener {
    public final MovieStreamActivity activity;

    public DialogKeyListener(MovieStreamActivity activity, int kind) {
        this.activity = activity;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only the release of back acts. The press returns false, so a single tap dismisses once.
        if (keyCode != KeyEvent.KEYCODE_BACK || event.getAction() != KeyEvent.ACTION_UP) {
            return false;
        }
        // Returning true consumes the release.
        activity.playerDialog.dismiss();
        return true;
    }
}
