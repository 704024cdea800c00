package unnamed;

import com.android.volley.Response;
import com.belsatec.player.Activities.SplashActivity;

/** Sequential splash load: keeps the liveCategories answer for parsing, then loads the live streams. */
public final class LiveCategoriesListener implements Response.Listener<String> {
    public final SplashActivity activity;

    public LiveCategoriesListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        // Kept under liveCategories before the next request, so later parsing can read it.
        AppUtils2.cache.put("liveCategories", response);
        SplashActivity.loadLiveStreams(activity);
    }
}
