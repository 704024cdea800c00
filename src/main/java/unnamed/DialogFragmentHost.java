package unnamed;

import android.app.Dialog;

/** An owner whose dialog the back key closes (DialogKeyListener4 kind 3). */
public abstract class DialogFragmentHost {
    /**
     * Java leaves it null until assigned.
     */
    public Dialog dialog;
}
