package unnamed;

import com.belsatec.player.Activities.MovieStreamActivity;

/**
 * Delayed steps of the movies screen. 0: brings the selected category row into view once the
 * window is shown; 1 and 3: shows the poster skeleton unless the data is already there; 2: ends a
 * skeleton that is still showing after its time-out.
 */
public final class ActivityRunnable implements Runnable {
    public final MovieStreamActivity activity;
    public final int kind;

    public ActivityRunnable(MovieStreamActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        MovieStreamActivity activity = this.activity;
        // These steps run after a delay, so the screen may have closed meanwhile; its views must
        // not be touched then.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        switch (kind) {
            case 0: {
                // -1 means there is no adapter yet or no row is selected, so there is nothing to
                // scroll to.
                int selected = activity.categoryAdapter == null ? -1 : activity.categoryAdapter.selectedPosition;
                if (selected >= 0 && activity.categoryRecycler != null) {
                    // Posted rather than run now, so it runs after the work already queued on the
                    // view, such as its layout.
                    activity.categoryRecycler.post(new ViewScrollRunnable(activity.categoryRecycler, selected, 0));
                }
                return;
            }
            case 2: {
                MovieAdapter adapter = activity.movieAdapter;
                // Acts only if the skeleton is still up; if the data came first the flag is
                // already cleared and this does nothing.
                if (adapter != null && adapter.showingSkeleton) {
                    adapter.showingSkeleton = false;
                    adapter.notifyDataSetChanged();
                    // The empty-state view is refreshed with the real count now that the
                    // placeholders are gone.
                    activity.updateEmptyState(activity.currentCategoryId, adapter.getItemCount());
                }
                return;
            }
            // Kinds 1, 3 and any other kind land here.
            default:
                activity.showSkeletonLoader(true);
        }
    }
}
