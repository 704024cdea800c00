/*
 * Response callback for one movie search, tagged with its request id. Only the latest search
 * parses its answer, replaces the static cachedMovies list and the adapter's items, updates the
 * empty state and hides the loader.
 */
package unnamed;

import android.view.View;

import com.android.volley.Response;
import com.belsatec.player.Activities.MovieStreamActivity;

import org.json.JSONException;

import java.util.ArrayList;

/**
 * Shows the movies a search found; answers to older searches are dropped.
 */
public final class MovieResponseListener implements Response.Listener {
    public final MovieStreamActivity activity;
    public final int requestId;

    public MovieResponseListener(MovieStreamActivity activity, int requestId) {
        this.activity = activity;
        this.requestId = requestId;
    }

    @Override
    public final void onResponse(Object response) {
        MovieStreamActivity activity = this.activity;
        // A newer search has moved the counter on, so this answer is dropped without touching the
        // screen.
        if (this.requestId != activity.counter) {
            return;
        }
        ArrayList results;
        // Malformed JSON gives an empty list, so the screen shows its empty state and the loader
        // still goes away.
        try {
            results = MovieStreamActivity.parseStreams(activity, (String) response);
        } catch (JSONException e) {
            results = new ArrayList();
        }
        // The static cache is cleared and refilled, so it always holds just the latest search's
        // results.
        MovieStreamActivity.cachedMovies.clear();
        MovieStreamActivity.cachedMovies.addAll(results);
        activity.movieAdapter.setItems(results, false, false);
        activity.updateEmptyState(activity.currentCategoryId, results.size());
        activity.loaderProgress.setVisibility(View.GONE);
    }
}
