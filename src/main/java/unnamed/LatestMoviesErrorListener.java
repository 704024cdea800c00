package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belsatec.player.Activities.SplashActivity;

/** Sequential splash load: reports the failed latest movies request and goes on with the next one. */
public final class LatestMoviesErrorListener implements Response.ErrorListener {
    public final SplashActivity activity;

    public LatestMoviesErrorListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The failure is reported first and the chain still goes on, so one failed request never
        // stops the rest of the splash load.
        new SplashErrorListener2(activity).onErrorResponse(error);
        SplashActivity.loadLatestSeries(activity);
    }
}
