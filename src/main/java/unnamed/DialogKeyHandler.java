package unnamed;

import android.view.KeyEvent;

/** A dialog owner that takes every key of its dialog (DialogKeyListener4 kind 0). */
public interface DialogKeyHandler {
    boolean handleKey(int keyCode, KeyEvent event);
}
