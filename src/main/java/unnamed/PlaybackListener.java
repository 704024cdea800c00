package unnamed;

import android.view.View;

import com.belsatec.player.Activities.VideoViewActivity;
import com.belsatec.player.R;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;

/**
 * Player events of the catch-up player: the cover goes once playback is ready; a failed stream is
 * tried once more in the other container (urlAlt) before the error is shown.
 */
public final class PlaybackListener implements Player.Listener {
    public final VideoViewActivity activity;

    public PlaybackListener(VideoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPlaybackStateChanged(int state) {
        if (state == Player.STATE_READY) {
            // Once playback has been ready, later errors no longer switch to the other URL.
            activity.playbackStarted = true;
            activity.frontView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        // Clearing alternateUrl limits the switch to one try, and only before playback was ever
        // ready.
        if (activity.alternateUrl != null && !activity.playbackStarted) {
            activity.streamUrl = activity.alternateUrl;
            activity.alternateUrl = null;
            // The old player is released before the stream type is detected again and a new player
            // starts.
            activity.releasePlayer();
            activity.detectStreamType();
            activity.initPlayer();
            return;
        }
        // The cover is hidden so the error message can be seen.
        activity.frontView.setVisibility(View.GONE);
        activity.playerView.setCustomErrorMessage(activity.getString(R.string.player_error_playback));
    }
}
