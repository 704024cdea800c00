/*
 * Handles the splash-screen step for movie streams. It caches the response string under
 * "movieStreams", updates the status text and then starts loading series categories. On any
 * exception it shows the error message and still moves on to series categories, so startup
 * proceeds either way.
 */
package unnamed;

import com.android.volley.Response;
import com.belsatec.player.Activities.SplashActivity;
import com.belsatec.player.R;

/**
 * Response.Listener for movie streams JSON.
 */
public final class MovieStreamsListener implements Response.Listener {

    public final SplashActivity activity;

    public MovieStreamsListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object movieResponse) {
        String moviesjsonArray = (String) movieResponse;
        SplashActivity activity = this.activity;
        try {
            AppUtils2.cache.put("movieStreams", moviesjsonArray);
            activity.statusText.setText(activity.getString(R.string.splash_movie_streams_loaded));
            SplashActivity.loadSeriesCategories(activity);
        } catch (Exception e) {
            activity.statusText.setText(activity.getString(R.string.splash_streams_error_format, e.getMessage()));
            e.getMessage();
            SplashActivity.loadSeriesCategories(activity);
        }
    }
}
