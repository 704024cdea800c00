/*
 * When the splash video finishes, hides the video and logo and shows the getting-ready screen:
 * centre logo, status text, progress bar and background. It then asks the splash activity to check
 * for an update and continue startup.
 */
package unnamed;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.VideoView;

import com.belsatec.player.Activities.SplashActivity;
import com.belsatec.player.R;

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

		this.videoView.setVisibility(View.GONE);
		splashActivity.logoView.setVisibility(View.GONE);
		splashActivity.statusText.setText(splashActivity.getString(R.string.splash_getting_ready));
		splashActivity.centerLogoView.setVisibility(View.VISIBLE);
		splashActivity.statusText.setVisibility(View.VISIBLE);
		splashActivity.progressBar.setVisibility(View.VISIBLE);
		splashActivity.splashBackground.setVisibility(View.VISIBLE);
		// Both calls follow the view changes, in this order: the update check first, then the rest
		// of startup.
		splashActivity.checkForUpdate();
		splashActivity.continueStartup();
	}
}
