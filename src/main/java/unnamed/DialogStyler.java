package unnamed;

import android.app.Dialog;
import android.view.WindowManager;

/**
 * Gives a menu dialog its look: the screen behind it is dimmed.
 */
public final class DialogStyler {

    public static void style(Dialog dialog) {
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // 0.6 on the scale where 0 leaves the screen behind unchanged and 1 makes it fully dark.
        dialog.getWindow().setDimAmount(0.6f);
    }
}
