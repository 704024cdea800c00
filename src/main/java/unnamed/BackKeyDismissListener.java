package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Every mode behaves the same: key code 4 (KEYCODE_BACK) dismisses the dialog and consumes the
 * event, any other key is not consumed.
 */
public final class BackKeyDismissListener implements DialogInterface.OnKeyListener {
    public final int mode;

    public BackKeyDismissListener(int i) {
        this.mode = i;
    }

    @Override // android.content.DialogInterface.OnKeyListener
    public final boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        int i2 = this.mode;
        boolean z = false;
        switch (i2) {
            case 0:
                // Fires for both key down and key up of back, so dismiss can be called twice.
                if (i == 4) {
                    dialogInterface.dismiss();
                    z = true;
                }
                return z;
            case 1:
                if (i == 4) {
                    dialogInterface.dismiss();
                    break;
                } else {
                    return false;
                }
            case 2:
                if (i == 4) {
                    dialogInterface.dismiss();
                    break;
                } else {
                    return false;
                }
            default:
                if (i == 4) {
                    dialogInterface.dismiss();
                    break;
                } else {
                    return false;
                }
        }
        return true;
    }
}
