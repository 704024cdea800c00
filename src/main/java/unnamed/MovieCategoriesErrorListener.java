package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belsatec.player.Activities.SplashActivity;

/** Sequential splash load: reports the failed movie categories request and goes on with the next one. */
public final class MovieCategoriesErrorListener implements Response.ErrorListener {
    public final SplashActivity activity;

    public MovieCategoriesErrorListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        new SplashErrorListener2(activity).onErrorResponse(error);
        // A failed request does not stop the splash; the chain goes on with the movie streams.
        SplashActivity.loadMovieStreams(activity);
    }
}
