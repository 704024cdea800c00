/*
 * These runnables are posted on the series screen, and kind picks the step. Kinds 0, 2 and any
 * kind not listed fall to the default branch and call showSkeletonLoader(true) without checking
 * anything here. Kind 1 and kind 3 each check their own preconditions first and do nothing when
 * those fail.
 */
package unnamed;

import android.view.View;

import com.belsatec.player.Activities.SeriesCategoryActivity;
import com.belsatec.player.R;

/**
 * Delayed steps of the series screen: 0 and 2 show the skeleton unless data has arrived, 1 focuses
 * the selected category after the first layout (TV), 3 ends a skeleton that waited too long.
 */
public final class SeriesActivityTask implements Runnable {
    public final SeriesCategoryActivity activity;
    public final int kind;

    public SeriesActivityTask(SeriesCategoryActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        SeriesCategoryActivity activity = this.activity;
        switch (kind) {
            case 1: {
                // AppUtils2.loading is the same flag that makes category rows take focus when
                // bound. Without it, or without the adapter or recycler, nothing happens.
                if (!AppUtils2.loading || activity.seriesCategoryFragment == null || activity.categoryRecycler == null) {
                    return;
                }
                int position = activity.seriesCategoryFragment.selectedPosition;
                if (position >= 0) {
                    // The list scrolls first so the row gets laid out. ScrollToPositionRunnable is
                    // then posted so it runs after that layout pass.
                    activity.categoryRecycler.scrollToPosition(position);
                    activity.categoryRecycler.post(new ScrollToPositionRunnable(position, 8, activity));
                }
                return;
            }
            case 3: {
                SeriesStreamsAdapter adapter = activity.streamsAdapter;
                // This step only acts while the adapter still shows its loading state. If data
                // arrived first, loading is already false and nothing changes.
                if (adapter == null || !adapter.loading) {
                    return;
                }
                adapter.loading = false;
                adapter.notifyDataSetChanged();
                activity.simpleProgressBar.setVisibility(View.GONE);
                // The empty message appears only when the wait ended with no series at all.
                if (adapter.getItemCount() == 0) {
                    activity.noStreams.setText(activity.getString(R.string.no_series_found));
                    activity.noStreams.setVisibility(View.VISIBLE);
                }
                return;
            }
            default:
                activity.showSkeletonLoader(true);
        }
    }
}
