/*
 * Runs one activity job per kind, chosen in run and posted on a Handler. Kinds 1, 2 and 4 post
 * themselves again: 1 and 2 until a stop condition, and 4 every 5 s. Kinds 0, 3 and 5 do their
 * work once per posting. Each job reads the static PlayerActivity.player, which may be null.
 */
package unnamed;

import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.belsatec.player.CustomPlayerUI.PlayerActivity;
import com.belsatec.player.R;

/**
 * Timed jobs of the full-screen player: 0 hides the controller, 1 keeps the saved duration on the
 * time bar until the player knows its own, 2 refreshes the loading overlay, 3 closes the
 * connection dialog, 4 is the periodic 5 s job (live guide bar, saved position), 5 checks the A-B
 * loop.
 */
public final class PlayerRunnable implements Runnable {
    public final PlayerActivity activity;
    public final int kind;

    public PlayerRunnable(PlayerActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        PlayerActivity a = activity;
        SimpleExoPlayer player = PlayerActivity.player;
        switch (kind) {
            case 0:
                a.playerView.hideController();
                return;
            case 1: {
                // At most 50 ticks of 200 ms; it stops as soon as the player reports a duration.
                if (player == null || a.resumeTicks++ >= 50
                        || (player.getDuration() != C.TIME_UNSET && player.getDuration() > 0)) {
                    return;
                }
                if (a.timeBar instanceof DefaultTimeBar) {
                    DefaultTimeBar bar = (DefaultTimeBar) a.timeBar;
                    // Shows the saved length of the resumed item while the player's own duration
                    // is still unknown.
                    bar.setDuration(a.resumeDurationMs);
                    bar.setPosition(player.getCurrentPosition());
                    bar.setBufferedPosition(player.getBufferedPosition());
                }
                a.mainHandler.postDelayed(this, 200L);
                return;
            }
            case 2: {
                if (a.loadingInfoOverlay == null || a.loadingInfoOverlay.getVisibility() != View.VISIBLE) {
                    return;
                }
                // At least 1 ms, so a tick right after loading starts cannot divide by zero.
                long elapsed = Math.max(1L, System.currentTimeMillis() - a.loadingStartTime);
                // Bytes per millisecond are kilobytes per second.
                a.lastDownloadSpeed = a.downloadSpeedCounter.get() / (double) elapsed;
                // For example, 3,000,000 bytes in 1,500 ms is 2000.0, shown as 2000; the cast
                // drops fractions.
                setText(a.loadingSpeedText, a.getString(R.string.player_loading_speed, (int) a.lastDownloadSpeed));
                if (player != null) {
                    setText(a.loadingBufferText, a.getString(R.string.player_loading_buffer,
                            (int) (player.getTotalBufferedDuration() / 1000L)));
                }
                // Repeats every 500 ms until the overlay is hidden or loadingHandler is null.
                Handler handler = a.loadingHandler;
                if (handler != null) {
                    handler.postDelayed(this, 500L);
                }
                return;
            }
            case 3:
                if (a.noWifiDialog != null && a.noWifiDialog.isShowing()) {
                    a.noWifiDialog.dismiss();
                    // Reapplies the activity's fixed system UI visibility flags once the dialog is
                    // gone.
                    a.getWindow().getDecorView().setSystemUiVisibility(4871);
                }
                return;
            case 4:
                if (player != null) {
                    // Live items refresh the guide bar instead of saving a position; non-live
                    // items save only when seekable.
                    if ("live".equals(a.contentType)) {
                        ShortEpgListener.showGuide(a);
                    } else if (player.isCurrentWindowSeekable()) {
                        a.savePosition(player.getCurrentPosition(), player.getDuration());
                    }
                }
                // Reposts even when there is no player, so the cycle continues until its callbacks
                // are removed.
                a.mainHandler.postDelayed(this, 5000L);
                return;
            default:
                // Covers kind 5 and any other value, and acts only in state 2, when both points
                // are set.
                if (player != null && a.abLoopState == 2) {
                    if (player.getCurrentPosition() >= a.abPointB) {
                        // For example, with A=10000 and B=20000, position 20150 seeks back to
                        // 10000.
                        player.seekTo(a.abPointA);
                    }
                    a.scheduleProgressUpdate();
                }
        }
    }

    private static void setText(TextView view, String text) {
        if (view != null) {
            view.setText(text);
        }
    }
}
