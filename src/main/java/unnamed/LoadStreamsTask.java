package unnamed;

import com.belsatec.player.Activities.MovieStreamActivity;
import com.belsatec.player.GetterSetter.MovieQuery;

/**
 * Kind 6 counts the movies of a query off the main thread and hands the count back as kind 7,
 * which shows or hides the empty message while that category is still the one shown.
 */
public final class LoadStreamsTask implements Runnable {
    public final MovieStreamActivity activity;
    public final MovieQuery query;
    public final int categoryId;
    public final int kind;
    public final int count;

    public LoadStreamsTask(MovieStreamActivity activity, MovieQuery query, int categoryId, int kind) {
        this(activity, query, categoryId, kind, 0);
    }

    /**
     * count is only read by kind 7; kind 6 passes 0.
     */
    public LoadStreamsTask(MovieStreamActivity activity, MovieQuery query, int categoryId, int kind, int count) {
        this.activity = activity;
        this.query = query;
        this.categoryId = categoryId;
        this.kind = kind;
        this.count = count;
    }

    @Override
    public final void run() {
        // Kind 6 counts in the database off the main thread, then posts kind 7 with the result to
        // the main thread.
        if (kind == 6) {
            int found = DatabaseHelper.getInstance(activity).countStreams(query);
            activity.runOnUiThread(new LoadStreamsTask(activity, query, categoryId, 7, found));
            return;
        }
        // Skipped if the screen is gone or another category was chosen meanwhile, so a stale count
        // never sets the empty state.
        if (!activity.isDestroyed() && activity.currentCategoryId == categoryId) {
            activity.updateEmptyState(categoryId, count);
        }
    }
}
