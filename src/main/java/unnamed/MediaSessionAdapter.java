/*
 * One class serves as the media button handler, the metadata provider and an option listener, and
 * each method acts by its interface without reading kind. Media buttons move between episodes,
 * metadata is built fresh from the current title and player duration, and choosing a decoder saves
 * it and rebuilds any running player.
 */
package unnamed;

import android.content.Intent;
import android.support.v4.media.MediaMetadataCompat;
import android.view.KeyEvent;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ControlDispatcher;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector;
import com.belsatec.player.CustomPlayerUI.PlayerActivity;

/**
 * Media session hooks of the full-screen player: 0 the next/previous media buttons, 1 the title
 * and duration the session publishes; as an option listener (2) the VOD decoder choice (automatic,
 * hardware, software), which rebuilds the player.
 */
public final class MediaSessionAdapter implements MediaSessionConnector.MediaButtonEventHandler,
        MediaSessionConnector.MediaMetadataProvider, OptionSelectListener {
    public final PlayerActivity activity;
    public final int kind;

    public MediaSessionAdapter(PlayerActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public boolean onMediaButtonEvent(Player player, ControlDispatcher controlDispatcher, Intent mediaButtonEvent) {
        KeyEvent event = mediaButtonEvent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
        // Only key-down is handled; returning false for key-up and for every other key leaves them
        // to the connector's default handling.
        if (event == null || event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        if (event.getKeyCode() == KeyEvent.KEYCODE_MEDIA_NEXT) {
            activity.playNextEpisode();
            return true;
        }
        if (event.getKeyCode() == KeyEvent.KEYCODE_MEDIA_PREVIOUS) {
            activity.playPreviousEpisode();
            return true;
        }
        return false;
    }

    @Override
    public MediaMetadataCompat getMetadata(Player player) {
        MediaMetadataCompat.Builder builder = new MediaMetadataCompat.Builder();
        // The on-screen title is used when its view exists, otherwise the content name; a null
        // title is published as an empty string.
        CharSequence title = activity.titleText != null ? activity.titleText.getText() : activity.contentName;
        builder.putString(MediaMetadataCompat.METADATA_KEY_TITLE, title == null ? "" : title.toString());
        long duration = player.getDuration();
        // The duration is left out while the player reports it as unknown (C.TIME_UNSET).
        if (duration != C.TIME_UNSET) {
            builder.putLong(MediaMetadataCompat.METADATA_KEY_DURATION, duration);
        }
        return builder.build();
    }

    @Override
    public void onItemSelected(int index) {
        // Index 1 is hardware, 2 is software, and any other index, including 0, is auto.
        String mode = index == 1 ? "hardware" : index == 2 ? "software" : "auto";
        SharedPrefsProvider.getInstance(activity).setVodVideoDecoderMode(mode);
        activity.vodDecoderMode = mode;
        // Clears the forced software flag so the newly chosen mode applies as it is.
        activity.forceSoftwareDecoder = false;
        // The player is rebuilt only if one exists, and the playback state is saved before
        // initializePlayer runs.
        if (PlayerActivity.player != null) {
            activity.savePlaybackState();
            activity.initializePlayer();
        }
    }
}
