package unnamed;

import android.view.View;

import com.belsatec.player.Activities.MovieStreamActivity;

/**
 * Retries loading a movie category while the catalogue is still being loaded; the waiting label
 * goes and the grid comes back, and the load shows them again if the catalogue is not there yet.
 */
public final class DelayedLoadRunnable implements Runnable {
    public final int categoryId;
    public final MovieStreamActivity activity;

    public DelayedLoadRunnable(int categoryId, int kind, MovieStreamActivity activity) {
        this.categoryId = categoryId;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // The runnable is posted, so it can run after the screen has started closing; then it
        // touches no views.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // loadingText may be null, while channelRecycler is used without a check.
        if (activity.loadingText != null) {
            activity.loadingText.setVisibility(View.GONE);
        }
        activity.channelRecycler.setVisibility(View.VISIBLE);
        activity.loadCategory(categoryId);
    }
}
