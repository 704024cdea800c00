/*
 * Posted work that reloads a series category later, with the category id and the fetch-from-server
 * choice saved when it was posted.
 */
package unnamed;

import com.belsatec.player.Activities.SeriesCategoryActivity;

/** Retries loading a series category once the catalogue is ready. */
public final class DelayedSeriesLoader implements Runnable {
    public final SeriesCategoryActivity activity;
    public final int categoryId;
    public final boolean fetchFromServer;

    public DelayedSeriesLoader(SeriesCategoryActivity activity, int categoryId, boolean fetchFromServer) {
        this.activity = activity;
        this.categoryId = categoryId;
        this.fetchFromServer = fetchFromServer;
    }

    @Override
    public final void run() {
        // A screen that is already closing is left alone, so the load never fills a list that is
        // going away.
        if (activity.isFinishing()) {
            return;
        }
        // Both saved values go through unchanged.
        activity.loadSeriesList(categoryId, fetchFromServer);
    }
}
