/*
 * Click listener that dismisses the dialog it was built with; the stored variant is never read
 * when a click is handled.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

public final class DialogCancelListener implements View.OnClickListener {

    public final Dialog dialog;

    // call-site selector; every value dismisses the dialog
    public final int variant;

    public DialogCancelListener(Dialog dialog, int variant) {
        this.variant = variant;

        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {

        dialog.dismiss();
    }
}
