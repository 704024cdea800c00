package unnamed;

import com.android.volley.Response;
import com.belsatec.player.Activities.MovieStreamActivity;

/**
 * Answer to get_vod_streams for one category: the movies are stored off the main thread, then the
 * screen is told how many were stored.
 */
public final class StreamsResponseListener implements Response.Listener<String>, Runnable {
    public final MovieStreamActivity activity;
    public final int categoryId;
    public String body;

    public StreamsResponseListener(MovieStreamActivity activity, int categoryId) {
        this.activity = activity;
        this.categoryId = categoryId;
    }

    @Override
    public final void onResponse(String response) {
        this.body = response;
        // The insert runs on a new thread so storing the movies does not block the main thread;
        // body is set before the start.
        new Thread(this).start();
    }

    @Override
    public final void run() {
        // A null or empty body stores nothing and reports 0.
        int stored = body == null || body.isEmpty() ? 0 : DatabaseHelper.getInstance(activity).insertMovieStreams(body);
        // The count goes back to the main thread, where views may be touched.
        activity.runOnUiThread(new ScrollToPositionRunnable(stored, 6, this));
    }
}
