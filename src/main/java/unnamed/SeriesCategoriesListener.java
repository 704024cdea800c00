package unnamed;

import com.android.volley.Response;
import com.belsatec.player.Activities.SplashActivity;

/** Sequential splash load: keeps the seriesCategories answer for parsing, then loads the series streams. */
public final class SeriesCategoriesListener implements Response.Listener<String> {
    public final SplashActivity activity;

    public SeriesCategoriesListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        // The answer is stored before the next load starts. The key must match the one used when
        // it is read back for parsing.
        AppUtils2.cache.put("seriesCategories", response);
        SplashActivity.loadSeriesStreams(activity);
    }
}
