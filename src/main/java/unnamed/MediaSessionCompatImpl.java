/*
 * Passes a platform MediaSession to BaseMediaSessionImpl and adds nothing.
 */
package unnamed;

import android.media.session.MediaSession;

public final class MediaSessionCompatImpl extends BaseMediaSessionImpl {
    public MediaSessionCompatImpl(MediaSession session) {
        super(session);
    }
}
