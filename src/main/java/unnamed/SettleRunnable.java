package unnamed;

import android.view.View;

/**
 * Delayed steps of the live preview player: kind 9 runs once a channel has played for a moment,
 * kind 10 notes a stream that is slow to start.
 */
public final class SettleRunnable implements Runnable {
    public final int kind;
    public final ChannelLivePlayerListener listener;

    public SettleRunnable(int kind, ChannelLivePlayerListener listener) {
        this.kind = kind;
        this.listener = listener;
    }

    @Override
    public final void run() {
        // Every kind other than 9 shows the loading error text, not only kind 10.
        if (this.kind == 9) {
            this.listener.activity.onPlaybackSettled();
        } else {
            this.listener.activity.loadingErrorText.setVisibility(View.VISIBLE);
        }
    }
}
