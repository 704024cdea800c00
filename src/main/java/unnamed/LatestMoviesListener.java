package unnamed;

import com.android.volley.Response;
import com.belsatec.player.Activities.SplashActivity;

/** Sequential splash load: keeps the latestMovieStreams answer for parsing, then loads the latest series. */
public final class LatestMoviesListener implements Response.Listener<String> {
    public final SplashActivity activity;

    public LatestMoviesListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        // Stored before the next request starts, so later parsing finds this answer under its key.
        AppUtils2.cache.put("latestMovieStreams", response);
        SplashActivity.loadLatestSeries(activity);
    }
}
