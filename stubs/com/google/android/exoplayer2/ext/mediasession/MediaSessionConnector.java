// Stand-in for ExoPlayer's mediasession extension at 2.14.2 (extension-mediasession, served only as 2.19.1): joins a MediaSessionCompat to a Player.
package com.google.android.exoplayer2.ext.mediasession;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import com.google.android.exoplayer2.ControlDispatcher;
import com.google.android.exoplayer2.DefaultControlDispatcher;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;

/**
 * Mirrors the player's play/pause state and metadata into the media session, and hands the
 * session's transport controls and media buttons on to the player.
 */
public final class MediaSessionConnector {

    /** Gets media button intents before the session's own play/pause handling. */
    public interface MediaButtonEventHandler {
        boolean onMediaButtonEvent(Player player, ControlDispatcher controlDispatcher, Intent mediaButtonEvent);
    }

    /** Gives the metadata that the session publishes for the player's current item. */
    public interface MediaMetadataProvider {
        MediaMetadataCompat getMetadata(Player player);
    }

    /**
     * A fixed set of actions is offered here, whatever the player can do; the library works out
     * the actions from the player's state (such as whether the item is seekable) and from the
     * actions that are enabled.
     */
    private static final long ACTIONS = PlaybackStateCompat.ACTION_PLAY | PlaybackStateCompat.ACTION_PAUSE
            | PlaybackStateCompat.ACTION_PLAY_PAUSE | PlaybackStateCompat.ACTION_STOP | PlaybackStateCompat.ACTION_SEEK_TO;

    private final MediaSessionCompat mediaSession;
    private final ControlDispatcher controlDispatcher = new DefaultControlDispatcher();
    private final PlayerListener playerListener = new PlayerListener();
    private Player player;
    private MediaButtonEventHandler mediaButtonEventHandler;
    private MediaMetadataProvider mediaMetadataProvider;

    public MediaSessionConnector(MediaSessionCompat mediaSession) {
        this.mediaSession = mediaSession;
        Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        mediaSession.setCallback(new SessionCallback(), new Handler(looper));
    }

    /**
     * No looper check is made here; the library rejects a player whose application looper is not
     * the looper the connector was built on.
     */
    public void setPlayer(Player player) {
        if (this.player != null) {
            this.player.removeListener(playerListener);
        }
        this.player = player;
        if (player != null) {
            player.addListener(playerListener);
        }
        invalidatePlaybackState();
        invalidateMetadata();
    }

    public void setMediaButtonEventHandler(MediaButtonEventHandler handler) {
        mediaButtonEventHandler = handler;
    }

    public void setMediaMetadataProvider(MediaMetadataProvider provider) {
        mediaMetadataProvider = provider;
        invalidateMetadata();
    }

    private void invalidatePlaybackState() {
        PlaybackStateCompat.Builder builder = new PlaybackStateCompat.Builder().setActions(ACTIONS);
        if (player == null) {
            builder.setState(PlaybackStateCompat.STATE_NONE, 0, 0f);
        } else {
            builder.setState(sessionState(player), player.getCurrentPosition(),
                    player.isPlaying() ? player.getPlaybackParameters().speed : 0f);
        }
        mediaSession.setPlaybackState(builder.build());
    }

    private void invalidateMetadata() {
        // With no player or no provider, the session keeps its old metadata here; the library
        // publishes empty metadata in that case.
        if (player != null && mediaMetadataProvider != null) {
            mediaSession.setMetadata(mediaMetadataProvider.getMetadata(player));
        }
    }

    private static int sessionState(Player player) {
        switch (player.getPlaybackState()) {
            case Player.STATE_BUFFERING:
                return player.getPlayWhenReady() ? PlaybackStateCompat.STATE_BUFFERING : PlaybackStateCompat.STATE_PAUSED;
            case Player.STATE_READY:
                return player.getPlayWhenReady() ? PlaybackStateCompat.STATE_PLAYING : PlaybackStateCompat.STATE_PAUSED;
            case Player.STATE_ENDED:
                return PlaybackStateCompat.STATE_STOPPED;
            default:
                return PlaybackStateCompat.STATE_NONE;
        }
    }

    private final class PlayerListener implements Player.Listener {
        @Override
        public void onPlaybackStateChanged(int state) {
            invalidatePlaybackState();
        }

        @Override
        public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
            invalidatePlaybackState();
        }

        @Override
        public void onIsPlayingChanged(boolean isPlaying) {
            invalidatePlaybackState();
        }

        @Override
        public void onMediaItemTransition(MediaItem mediaItem, int reason) {
            invalidateMetadata();
        }
    }

    private final class SessionCallback extends MediaSessionCompat.Callback {
        @Override
        public void onPlay() {
            if (player == null) {
                return;
            }
            if (player.getPlaybackState() == Player.STATE_IDLE) {
                controlDispatcher.dispatchPrepare(player);
            } else if (player.getPlaybackState() == Player.STATE_ENDED) {
                // An ended item restarts from 0 ms here; the library seeks to the window's default
                // position.
                controlDispatcher.dispatchSeekTo(player, player.getCurrentWindowIndex(), 0);
            }
            controlDispatcher.dispatchSetPlayWhenReady(player, true);
        }

        @Override
        public void onPause() {
            if (player != null) {
                controlDispatcher.dispatchSetPlayWhenReady(player, false);
            }
        }

        @Override
        public void onStop() {
            if (player != null) {
                controlDispatcher.dispatchStop(player, false);
            }
        }

        @Override
        public void onSeekTo(long positionMs) {
            if (player != null) {
                controlDispatcher.dispatchSeekTo(player, player.getCurrentWindowIndex(), positionMs);
            }
        }

        @Override
        public boolean onMediaButtonEvent(Intent mediaButtonEvent) {
            if (player != null && mediaButtonEventHandler != null
                    && mediaButtonEventHandler.onMediaButtonEvent(player, controlDispatcher, mediaButtonEvent)) {
                return true;
            }
            return super.onMediaButtonEvent(mediaButtonEvent);
        }
    }
}
