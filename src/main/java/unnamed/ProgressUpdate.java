/*
 * A Runnable that, depending on mode, performs one of several follow-up steps: applying a loaded
 * page to a movie adapter, showing download progress, chaining grouped or sequential splash
 * loading, or fetching a movie's cast. The target, extra, data and index slots hold different
 * types per mode.
 */
package unnamed;

import android.app.Activity;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belsatec.player.Activities.SplashActivity;
import com.belsatec.player.GetterSetter.MovieQuery;
import com.belsatec.player.R;

import java.util.ArrayList;
import java.util.List;

public final class ProgressUpdate implements Runnable {
    public final int mode;
    public final Object target;
    public final int index;
    public final Object extra;
    public final Object data;

    public ProgressUpdate(int index, int mode, Object target, Object extra, Object data) {
        this.mode = mode;
        this.target = target;
        this.index = index;
        this.extra = extra;
        this.data = data;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                MovieAdapter adapter = (MovieAdapter) this.target;
                int page = this.index;
                // The page leaves the pending set even when the result turns out to be stale.
                adapter.pendingPages.remove(page);
                // Identity comparison: a result fetched for an older query object is dropped, so
                // it cannot overwrite the current query's pages.
                if (((MovieQuery) this.extra) != adapter.query) return;
                ArrayList pageResults = (ArrayList) this.data;
                adapter.pageCache.put(page, pageResults);
                adapter.dataReady = true;
                // A range refresh is used only when data was already shown; page 3 with 50 results
                // refreshes items 600 to 649, while a skeleton or pending load gets a full
                // refresh.
                if (!adapter.showingSkeleton && !adapter.pendingLoad) {
                    // pages are 200 items wide
                    adapter.notifyItemRangeChanged(page * 200, pageResults.size());
                } else {
                    adapter.showingSkeleton = false;
                    adapter.pendingLoad = false;
                    adapter.notifyDataSetChanged();
                }
                break;
            }
            case 1: {
                ProgressBar progressBar = (ProgressBar) this.target;
                progressBar.setIndeterminate(false);
                // index holds the percentage, used both for the bar and for the formatted label.
                progressBar.setProgress(this.index);
                Object[] percentArgs = new Object[]{this.index};
                String text = ((Activity) this.data).getString(R.string.update_downloading_percent, percentArgs);
                ((TextView) this.extra).setText(text);
                break;
            }
            case 2: {
                int zeroValue = SplashActivity.zeroValue;
                int nextIndex = this.index + 1;
                ArrayList groups = (ArrayList) this.data;
                SplashTaskRunnable onComplete = (SplashTaskRunnable) this.extra;
                SplashActivity activity = (SplashActivity) this.target;
                activity.getClass();
                // Each finished group schedules the next; with 3 groups, finishing index 2 gives
                // nextIndex 3, which runs onComplete instead.
                if (nextIndex >= groups.size()) {
                    onComplete.run();
                } else {
                    List nextGroup = (List) groups.get(nextIndex);
                    activity.loadParallel(nextGroup, new ProgressUpdate(activity, groups, nextIndex, onComplete));
                }
                break;
            }
            case 3: {
                int zeroValue = SplashActivity.zeroValue;
                int nextIndex = this.index + 1;
                List rows = (List) this.extra;
                Runnable onDone = (Runnable) this.data;
                SplashActivity activity = (SplashActivity) this.target;
                activity.loadSequential(rows, nextIndex, onDone);
                break;
            }
            case 4: {
                int movieId = this.index;
                String apiKey = (String) this.extra;
                CastRowView callback = (CastRowView) this.data;
                MetadataCache cache = (MetadataCache) this.target;
                try {
                    // The request URL is built from the movie id and API key; any exception from
                    // the fetch is logged under the CastRow tag and swallowed.
                    String url = "https://api.themoviedb.org/3/movie/" + movieId + "/credits?api_key=" + apiKey;
                    ArrayList castList = MetadataCache.fetchCast(url);
                    (castList == null ? "null" : Integer.valueOf(castList.size())).toString();
                    // Results go to the main thread through the cache's handler, and only when at
                    // least one cast entry came back.
                    if (castList != null && !castList.isEmpty()) {
                        cache.mainHandler.post(new CastResultRunnable(callback, castList, 1));
                    }
                } catch (Exception e) {
                    StringUtils.logError(e, new StringBuilder("fetchMovieCastById error: "), "CastRow");
                }
                break;
            }
        }
    }

    /**
     * Used by mode 2 to build the next link of the group chain, so the mode is fixed at 2.
     */
    public ProgressUpdate(SplashActivity activity, ArrayList groups, int index, SplashTaskRunnable onComplete) {
        this.mode = 2;
        this.target = activity;
        this.data = groups;
        this.index = index;
        this.extra = onComplete;
    }

    public ProgressUpdate(Object target, Object extra, int index, Runnable data, int mode) {
        this.mode = mode;
        this.target = target;
        this.extra = extra;
        this.index = index;
        this.data = data;
    }
}
