package unnamed;

import android.view.View;

import com.belsatec.player.CustomPlayerUI.PlayerActivity;

/**
 * Shows or hides the player's loading overlay on the UI thread when the engine starts or stops loading.
 */
public final class FlagRunnable implements Runnable {
    public final int kind;
    public final PlayerEngineHandler handler;
    public final boolean flag;

    public FlagRunnable(int kind, PlayerEngineHandler handler, boolean flag) {
        this.kind = kind;
        this.handler = handler;
        this.flag = flag;
    }

    @Override
    public final void run() {
        PlayerActivity activity = (PlayerActivity) this.handler.target;
        // A finishing activity is left alone, so its overlay is not touched.
        if (activity.isFinishing()) {
            return;
        }
        if (this.flag) {
            activity.showLoadingOverlay();
        } else if (activity.loadingBar != null) {
            activity.loadingBar.setVisibility(View.GONE);
        }
    }
}
