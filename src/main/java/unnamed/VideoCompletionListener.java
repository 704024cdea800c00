package unnamed;

import android.media.MediaPlayer;
import android.widget.VideoView;

import com.belsatec.player.Activities.SplashActivity;
import com.belsatec.player.R;

/**
 * After the intro video ends it swaps to the loading screen, then checks the version and chooses
 * the load path.
 */
public final class VideoCompletionListener implements MediaPlayer.OnCompletionListener
{
	public final SplashActivity activity;
	public final VideoView videoView;

	public VideoCompletionListener(SplashActivity splashActivity, VideoView videoView){
		this.activity = splashActivity;
		this.videoView = videoView;
	}

	@Override
	public final void onCompletion(MediaPlayer mediaPlayer)
	{
		int zeroValue = SplashActivity.zeroValue;

		SplashActivity splashActivity = this.activity;
		splashActivity.getClass();

		this.videoView.setVisibility(8);
		splashActivity.logoView.setVisibility(8);
		splashActivity.statusText.setText(splashActivity.getString(R.string.splash_getting_ready));
		splashActivity.centerLogoView.setVisibility(0);
		splashActivity.statusText.setVisibility(0);
		splashActivity.progressBar.setVisibility(0);
		splashActivity.splashBackground.setVisibility(0);
		// The status views are shown before these calls, so they already appear while the checks
		// run.
		splashActivity.checkForUpdate();
		splashActivity.continueStartup();
	}
}
