package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.belsatec.player.Activities.MovieDetailActivity;

/** Draws the watched share of the movie as a bar under the play button, once the button is measured. */
public final class WatchProgressRunnable implements Runnable {
    public final MovieDetailActivity activity;
    public final float progress;

    public WatchProgressRunnable(MovieDetailActivity activity, float progress) {
        this.activity = activity;
        this.progress = progress;
    }

    @Override
    public final void run() {
        activity.watchProgressBg.setVisibility(View.VISIBLE);
        activity.watchProgress.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams params = activity.watchProgress.getLayoutParams();
        // Progress is a share capped at 1; 0.25 of a 400 px button gives 100 px. Before layout the
        // width is 0.
        params.width = (int) (activity.cardPlay.getWidth() * Math.min(progress, 1.0f));
        activity.watchProgress.setLayoutParams(params);
    }
}
