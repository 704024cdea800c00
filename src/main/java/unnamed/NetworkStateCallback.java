/*
 * Network callback for the full-screen player. Both callbacks post their work to the UI thread,
 * because ConnectivityManager calls them on its own thread. onAvailable turns a showing
 * no-connection dialog into its "connecting" form and rebuilds a player that stopped with an
 * error. onLost shows the no-internet message.
 */
package unnamed;

import android.net.ConnectivityManager;
import android.net.Network;

import com.google.android.exoplayer2.Player;
import com.belsatec.player.CustomPlayerUI.PlayerActivity;

/** Default-network callback of the full-screen player: a lost network shows the connection dialog, a new one restarts a stream that failed. */
public final class NetworkStateCallback extends ConnectivityManager.NetworkCallback {
    public final int kind;
    public final PlayerActivity activity;

    public NetworkStateCallback(int kind, PlayerActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onAvailable(Network network) {
        activity.runOnUiThread(() -> {
            // Nothing happens while the activity is finishing or not started.
            if (activity.isFinishing() || !activity.isStarted) {
                return;
            }
            if (activity.noWifiDialog != null && activity.noWifiDialog.isShowing()) {
                activity.showNoInternetDialog(activity.connectingMessage, true);
            }
            // Only a player that is idle and holds an error is restarted; a player that is playing
            // or buffering is left alone.
            if (PlayerActivity.player != null && PlayerActivity.player.getPlaybackState() == Player.STATE_IDLE
                    && PlayerActivity.player.getPlayerError() != null) {
                // The count from the failed attempts is cleared, so it does not carry over into
                // the new one.
                activity.retryCount = 0;
                activity.initializePlayer();
            }
        });
    }

    @Override
    public void onLost(Network network) {
        activity.runOnUiThread(() -> {
            if (!activity.isFinishing()) {
                activity.showNoInternetDialog(activity.noInternetMessage, false);
            }
        });
    }
}
