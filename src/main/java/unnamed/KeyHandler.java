package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.belsatec.player.Fragments.MainDashboardFragment;

/** Keys on the dashboard's message dialog (kind 1): Back closes it, as its close button does. */
public final class KeyHandler implements DialogInterface.OnKeyListener {
    public final MainDashboardFragment fragment;
    public final int kind;

    public KeyHandler(MainDashboardFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        if (event.getAction() == KeyEvent.ACTION_UP) {
            dialog.dismiss();
        }
        return true;
    }
}
