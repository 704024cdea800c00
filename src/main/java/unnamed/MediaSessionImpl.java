/*
 * Wraps a platform MediaSession and builds a compat token around its session token. The
 * constructor enables media-button and transport-control handling. The callback and controller
 * info are read and written under lock, and setCallback installs the callback's framework callback
 * on the session and then links the callback back to this object.
 */
package unnamed;

import android.media.session.MediaSession;
import android.os.Handler;
import android.os.RemoteCallbackList;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat$Token;
import android.support.v4.media.session.PlaybackStateCompat;

import java.util.List;

public class MediaSessionImpl implements MediaSessionImplBase {

    public final MediaSession session;
    public final MediaSessionCompat$Token sessionToken;
    /**
     * Guards callback and controllerInfo; playbackState is read without it.
     */
    public final Object lock = new Object();
    public boolean active = false;
    public final RemoteCallbackList callbacks =
            new RemoteCallbackList<>();
    public PlaybackStateCompat playbackState;
    public List queue;
    public int ratingType;
    public int repeatMode;
    public MediaMetadataCompat metadata;
    public MediaSessionCallback callback;

    public VersionedKey controllerInfo;

    public MediaSessionImpl(MediaSession session) {
        this.session = session;
        sessionToken = new MediaSessionCompat$Token(session.getSessionToken(),
                new android.support.v4.media.session.e(this));
        session.setFlags(MediaSession.FLAG_HANDLES_MEDIA_BUTTONS |
                MediaSession.FLAG_HANDLES_TRANSPORT_CONTROLS);
    }

    @Override
    public final MediaSessionCallback getCallback() {
        synchronized (lock) {
            return callback;
        }
    }

    @Override
    public void setControllerInfo(VersionedKey controllerInfo) {
        synchronized (lock) {
            this.controllerInfo = controllerInfo;
        }
    }

    @Override
    public VersionedKey getControllerInfo() {
        synchronized (lock) {
            return controllerInfo;
        }
    }

    public final void setCallback(MediaSessionCallback callback, Handler handler) {
        synchronized (lock) {
            this.callback = callback;
            // A null callback passes null to the session and skips setSessionImpl. The handler is
            // handed both to the session and to the callback.
            session.setCallback(callback == null ? null : callback.mCallbackFwk, handler);
            if (callback != null) {
                callback.setSessionImpl(this, handler);
            }
        }
    }

    @Override
    public final PlaybackStateCompat getPlaybackState() {
        // Returns the stored state without taking the lock; it is null until assigned.
        return playbackState;
    }

}
