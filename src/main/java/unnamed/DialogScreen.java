package unnamed;

import android.app.Dialog;

/** An owner whose dialog the back key closes (DialogKeyListener4 kind 12). */
public abstract class DialogScreen {
    /**
     * Java leaves it null until assigned.
     */
    public Dialog dialog;
}
