package unnamed;

import com.belsatec.player.CustomPlayerUI.PlayerActivity;

/** Kind 0 closes the audio sync panel and saves the delay; kind 1 retries playback from the error view. */
public final class PlayerActionRunnable implements Runnable {
    public final PlayerActivity activity;
    public final int kind;

    public PlayerActionRunnable(PlayerActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Kind 0 does only the sync save; any other kind retries.
        if (kind == 0) {
            activity.saveAndHideSync();
            return;
        }
        activity.hideErrorView();
        // Counters and the decoder flag are reset so a manual retry starts fresh, without forcing
        // the software decoder.
        activity.retryCount = 0;
        activity.pendingLoadCount = 0;
        activity.forceSoftwareDecoder = false;
        activity.initializePlayer();
    }
}
