package unnamed;

import com.android.volley.Response;
import com.belsatec.player.Activities.SplashActivity;

/** Sequential splash load: keeps the seriesStreams answer for parsing, then loads the latest movies. */
public final class SeriesStreamsListener implements Response.Listener<String> {
    public final SplashActivity activity;

    public SeriesStreamsListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        // The raw answer is stored under "seriesStreams". The latest movies are requested only
        // after this answer arrives.
        AppUtils2.cache.put("seriesStreams", response);
        SplashActivity.loadLatestMovies(activity);
    }
}
