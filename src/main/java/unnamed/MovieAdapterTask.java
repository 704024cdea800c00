package unnamed;

import com.belsatec.player.GetterSetter.MovieQuery;

/**
 * Commits the row count a movie query found, on the main thread, unless a newer query replaced it.
 */
public final class MovieAdapterTask implements Runnable {
    public final MovieAdapter adapter;
    public final MovieQuery query;
    public final int count;
    public final int kind;

    public MovieAdapterTask(MovieAdapter adapter, MovieQuery query, int count, int kind) {
        this.adapter = adapter;
        this.query = query;
        this.count = count;
        this.kind = kind;
    }

    @Override
    public final void run() {
        MovieAdapter adapter = this.adapter;
        // Identity check: a count for a query the adapter no longer holds is stale and is dropped.
        if (adapter.query != this.query) {
            return;
        }
        // State is set before notifyDataSetChanged so the rebind sees the data and no skeleton.
        adapter.totalCount = this.count;
        adapter.dataReady = true;
        adapter.showingSkeleton = false;
        adapter.notifyDataSetChanged();
        adapter.activity.updateEmptyState(adapter.activity.currentCategoryId, this.count);
    }
}
