package unnamed;

import android.view.View;

import com.belsatec.player.CustomPlayerUI.PlayerActivity;

/**
 * A playback event of the engine, handled on the UI thread: 0 prepared (the loading overlay goes),
 * 1 buffering (it shows), 2 completed (the next episode plays).
 */
public final class PlayerEventRunnable implements Runnable {
    public final PlayerEngineHandler handler;
    public final int event;

    public PlayerEventRunnable(PlayerEngineHandler handler, int event) {
        this.handler = handler;
        this.event = event;
    }

    @Override
    public final void run() {
        // The cast requires the handler to be built for a PlayerActivity.
        PlayerActivity activity = (PlayerActivity) this.handler.target;
        // The event can arrive after the activity started closing. Its views are not touched then,
        // and no episode starts.
        if (activity.isFinishing()) {
            return;
        }
        switch (this.event) {
            case 0:
                if (activity.loadingBar != null) {
                    activity.loadingBar.setVisibility(View.GONE);
                }
                return;
            case 1:
                activity.showLoadingOverlay();
                return;
            // Every event other than 0 and 1 advances to the next episode.
            default:
                activity.playNextEpisode();
        }
    }
}
