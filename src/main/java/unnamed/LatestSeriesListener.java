package unnamed;

import com.android.volley.Response;
import com.belsatec.player.Activities.SplashActivity;

/** Sequential splash load: keeps the latestSeriesStreams answer for parsing, then loads the XMLTV guide. */
public final class LatestSeriesListener implements Response.Listener<String> {
    public final SplashActivity activity;

    public LatestSeriesListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        // Kept under latestSeriesStreams before the guide load starts, so later parsing can read
        // it.
        AppUtils2.cache.put("latestSeriesStreams", response);
        SplashActivity.loadXmltv(activity);
    }
}
