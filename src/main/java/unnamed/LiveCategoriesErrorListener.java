package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belsatec.player.Activities.SplashActivity;

/** Sequential splash load: reports the failed live categories request and goes on with the next one. */
public final class LiveCategoriesErrorListener implements Response.ErrorListener {
    public final SplashActivity activity;

    public LiveCategoriesErrorListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The failure is reported, then the live streams still load, so the splash load continues.
        new SplashErrorListener2(activity).onErrorResponse(error);
        SplashActivity.loadLiveStreams(activity);
    }
}
