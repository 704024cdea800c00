/*
 * Forwards the volume provider's callbacks to the owner's handler as posted runnables, so the
 * volume work runs on that handler's thread.
 */
package unnamed;

import android.media.VolumeProvider;

public final class VolumeKeyProvider extends VolumeProvider {
    public final VolumeController owner;

    public VolumeKeyProvider(VolumeController volumeController, int i, int i2, int i3) {
        super(i, i2, i3);
        this.owner = volumeController;
    }

    @Override // android.media.VolumeProvider
    public final void onAdjustVolume(int i) {
        // Relative adjustments pass 1 as the runnable's last argument, while onSetVolumeTo passes
        // 0.
        VolumeController volumeController = this.owner;
        ((PlayerHost) volumeController.holder.host).handler.post(new VolumeRunnable(volumeController, i, 1));
    }

    @Override // android.media.VolumeProvider
    public final void onSetVolumeTo(int i) {
        VolumeController volumeController = this.owner;
        ((PlayerHost) volumeController.holder.host).handler.post(new VolumeRunnable(volumeController, i, 0));
    }
}
