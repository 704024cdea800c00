package unnamed;

import com.android.volley.Response;
import com.belsatec.player.Activities.SplashActivity;

import java.util.ArrayList;
import java.util.Map;

/**
 * Last step of the sequential splash load: keeps the XMLTV answer, parses every kept answer into
 * the catalogue, then opens the dashboard or reports the empty catalogue.
 */
public final class XmltvListener implements Response.Listener<String> {
    public final SplashActivity activity;

    public XmltvListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        // Null comes from the error path: no guide is kept, but the load still finishes.
        if (response != null) {
            AppUtils2.cache.put("liveEpg", response);
        }
        // Loops over a copy, so handleResponse may change the cache.
        for (Map.Entry<String, String> entry : new ArrayList<Map.Entry<String, String>>(AppUtils2.cache.entrySet())) {
            activity.handleResponse(entry.getKey(), entry.getValue());
            SplashActivity.markSectionLoaded(entry.getKey());
        }
        // Kind 3 opens the dashboard or reports the empty catalogue.
        new SplashTaskRunnable(activity, 3).run();
    }
}
