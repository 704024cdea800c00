package unnamed;

import android.media.MediaPlayer;
import android.widget.VideoView;

import com.belsatec.player.Activities.SplashActivity;

/** An intro video that can't play is treated as finished, so the start goes on. */
public final class SplashVideoErrorListener implements MediaPlayer.OnErrorListener {
    public final SplashActivity activity;
    public final VideoView videoView;

    public SplashVideoErrorListener(SplashActivity activity, VideoView videoView) {
        this.activity = activity;
        this.videoView = videoView;
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        // Goes through the completion path, so an error and a normal end continue the same way.
        new VideoCompletionListener(activity, videoView).onCompletion(mediaPlayer);
        // Returning true marks the error as handled, so MediaPlayer does not call the completion
        // listener as well.
        return true;
    }
}
