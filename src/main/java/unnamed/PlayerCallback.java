/*
 * Adds each chunk a transfer reports to activity.downloadSpeedCounter, from which the loading
 * overlay later works out a speed. The other transfer callbacks do nothing.
 */
package unnamed;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.belsatec.player.CustomPlayerUI.PlayerActivity;

/** Counts the bytes the player loads, for the download speed of the loading overlay. */
public final class PlayerCallback implements TransferListener {
    public final PlayerActivity activity;
    public final int kind;

    public PlayerCallback(PlayerActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onTransferInitializing(DataSource source, DataSpec dataSpec, boolean isNetwork) {
    }

    @Override
    public void onTransferStart(DataSource source, DataSpec dataSpec, boolean isNetwork) {
    }

    @Override
    public void onBytesTransferred(DataSource source, DataSpec dataSpec, boolean isNetwork, int bytesTransferred) {
        // The counter is atomic, so these additions and the overlay's reads of it need no lock.
        activity.downloadSpeedCounter.addAndGet(bytesTransferred);
    }

    @Override
    public void onTransferEnd(DataSource source, DataSpec dataSpec, boolean isNetwork) {
    }
}
