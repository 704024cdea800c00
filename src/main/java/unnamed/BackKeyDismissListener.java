/*
 * Dialog key listener that dismisses the dialog on the back key and reports that key as consumed,
 * while any other key is left unhandled. The mode only picks a switch branch, and every branch
 * gives the same result.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class BackKeyDismissListener implements DialogInterface.OnKeyListener {
    public final int mode;

    public BackKeyDismissListener(int listenerMode) {
        this.mode = listenerMode;
    }

    @Override // android.content.DialogInterface.OnKeyListener
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        int currentMode = this.mode;
        boolean handled = false;
        // Case 0 returns its flag directly, while the other branches break out to the shared
        // return true below.
        switch (currentMode) {
            case 0:
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialogInterface.dismiss();
                    handled = true;
                }
                return handled;
            case 1:
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialogInterface.dismiss();
                    break;
                } else {
                    return false;
                }
            case 2:
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialogInterface.dismiss();
                    break;
                } else {
                    return false;
                }
            default:
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialogInterface.dismiss();
                    break;
                } else {
                    return false;
                }
        }
        // Reached only through a break after a back-key dismiss, so returning true here always
        // means the key was consumed.
        return true;
    }
}
