package unnamed;

import com.belsatec.player.GetterSetter.MovieQuery;

import java.util.ArrayList;

/**
 * Paged loading of the movie grid. Kind 0 reads one page of the query off the main thread and
 * hands it to the adapter; kind 1 takes the number of movies the query matches, on the main
 * thread, and starts the first page.
 */
public final class PageLoadTask implements Runnable {
    public static final int PAGE_SIZE = 200;
    public final MovieAdapter adapter;
    public final MovieQuery query;
    /**
     * Page index for kind 0, matched movie count for kind 1.
     */
    public final int value;
    public final int kind;

    public PageLoadTask(MovieAdapter adapter, MovieQuery query, int value, int kind) {
        this.adapter = adapter;
        this.query = query;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public final void run() {
        MovieAdapter adapter = this.adapter;
        if (kind == 0) {
            // Offset is the page index times PAGE_SIZE, so page 3 reads rows 600 to 799.
            ArrayList page = adapter.db.getMovies(query, PAGE_SIZE, value * PAGE_SIZE);
            // The page goes back through the main handler, as the adapter is only touched there.
            adapter.mainHandler.post(new ProgressUpdate(value, 0, adapter, query, page));
            return;
        }
        // A count for a query that has since been replaced is dropped.
        if (query != adapter.query) {
            return;
        }
        adapter.totalCount = value;
        if (adapter.activity != null) {
            adapter.activity.updateEmptyState(adapter.activity.currentCategoryId, value);
        }
        // No matches means no page to load, so the skeleton goes at once.
        if (value == 0) {
            adapter.dataReady = true;
            adapter.showingSkeleton = false;
            adapter.notifyDataSetChanged();
        } else if (adapter.showingSkeleton) {
            // The skeleton stays until the first page is in; its arrival refreshes the whole grid.
            adapter.pendingLoad = true;
            adapter.loadPage(0);
        } else {
            // Rows are already shown; a refresh picks up the new count.
            adapter.notifyDataSetChanged();
        }
    }
}
