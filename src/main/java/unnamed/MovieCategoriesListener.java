package unnamed;

import com.android.volley.Response;
import com.belsatec.player.Activities.SplashActivity;
import com.belsatec.player.R;

/** Sequential splash load: keeps the movieCategories answer for parsing, then loads the movie streams. */
public final class MovieCategoriesListener implements Response.Listener<String> {
    public final SplashActivity activity;

    public MovieCategoriesListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        // Stored raw under "movieCategories" to be parsed later; the chain then goes on to the
        // movie streams.
        AppUtils2.cache.put("movieCategories", response);
        activity.statusText.setText(activity.getString(R.string.splash_movie_categories_loaded));
        SplashActivity.loadMovieStreams(activity);
    }
}
