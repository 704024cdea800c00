package unnamed;

import android.view.Menu;
import android.view.Window;

/** A panel menu and the window callback that fills it, rebuilt by DelayedRunnable kind 20. */
public abstract class MenuHolder {
    /**
     * Handed the menu's events; the panel rebuild fills the menu through it.
     */
    public Window.Callback windowCallback;

    public abstract Menu getMenu();
}
