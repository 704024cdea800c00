/*
 * Routes system volume requests to a VolumeController by posting them onto the session's handler
 * instead of running them inside the callback.
 */
package unnamed;

import android.media.VolumeProvider;

public final class VolumeKeyProvider2 extends VolumeProvider {
    public final VolumeController controller;

    public VolumeKeyProvider2(VolumeController controller, int controlType, int maxVolume, int currentVolume) {
        // No volume control id is passed.
        super(controlType, maxVolume, currentVolume, (String) null);
        this.controller = controller;
    }

    @Override
    public final void onAdjustVolume(int direction) {
        // An adjustment posts the direction with a trailing 1, while onSetVolumeTo posts the
        // absolute level with 0.
        VolumeController controller = this.controller;
        ((PlayerHost) controller.session.callbackHost).handler.post(new VolumeRunnable(controller, direction, 1));
    }

    @Override
    public final void onSetVolumeTo(int volume) {
        VolumeController controller = this.controller;
        ((PlayerHost) controller.session.callbackHost).handler.post(new VolumeRunnable(controller, volume, 0));
    }
}
