/*
 * Adapts the framework MediaDrm expiration callback to ExoPlayer's ExoMediaDrm listener, passing
 * the FrameworkMediaDrm wrapper in place of the raw MediaDrm and forwarding the session id and
 * expiry time unchanged.
 */
package unnamed;

import android.media.MediaDrm;

import com.google.android.exoplayer2.drm.ExoMediaDrm;
import com.google.android.exoplayer2.drm.FrameworkMediaDrm;

public final class DrmExpirationListener implements MediaDrm.OnExpirationUpdateListener {

    public final FrameworkMediaDrm drm;
    public final ExoMediaDrm.OnExpirationUpdateListener listener;

    public DrmExpirationListener(FrameworkMediaDrm drm, ExoMediaDrm.OnExpirationUpdateListener listener) {
        this.drm = drm;
        this.listener = listener;
    }

    @Override
    public final void onExpirationUpdate(
            MediaDrm mediaDrm, byte[] sessionId, long expirationTimeMs) {
        listener.onExpirationUpdate(drm, sessionId, expirationTimeMs);
    }
}
