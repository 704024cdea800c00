package unnamed;

import android.media.MediaPlayer;
import android.view.View;

import com.belsatec.player.Activities.SplashActivity;

/** Once the intro video is ready, clears the splash views above it so the video shows, with the logo over it. */
public final class SplashVideoPreparedListener implements MediaPlayer.OnPreparedListener {
    public final SplashActivity activity;

    public SplashVideoPreparedListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // These views sit above the video and are hidden; only the corner logo stays visible over
        // it.
        activity.splashBackground.setVisibility(View.GONE);
        activity.centerLogoView.setVisibility(View.GONE);
        activity.statusText.setVisibility(View.GONE);
        activity.progressBar.setVisibility(View.GONE);
        activity.logoView.setVisibility(View.VISIBLE);
    }
}
