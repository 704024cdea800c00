package unnamed;

import android.app.Dialog;

/** An owner whose dialog the back key closes (DialogKeyListener4 kind 4). */
public abstract class DialogPanel {
    /**
     * Java leaves it null until assigned.
     */
    public Dialog dialog;
}
