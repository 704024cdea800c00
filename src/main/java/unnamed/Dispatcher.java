package unnamed;

import android.os.Handler;

/**
 * Receives network and airplane-mode changes as messages on its handler.
 */
public final class Dispatcher {
    public final Handler handler;

    public Dispatcher(Handler handler) {
        // Messages posted to this handler run on its looper's thread.
        this.handler = handler;
    }
}
