package unnamed;

import com.android.volley.Response;
import com.belsatec.player.Activities.SplashActivity;

/** Sequential splash load: keeps the liveStreams answer for parsing, then loads the movie categories. */
public final class LiveStreamsListener implements Response.Listener<String> {
    public final SplashActivity activity;

    public LiveStreamsListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        // Kept under liveStreams before the movie categories load, so later parsing can read it.
        AppUtils2.cache.put("liveStreams", response);
        SplashActivity.loadMovieCategories(activity);
    }
}
