package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belsatec.player.Activities.SplashActivity;

/** The XMLTV request of the sequential splash load failed: reported, then the load finishes without a guide. */
public final class XmltvErrorListener implements Response.ErrorListener {
    public final SplashActivity activity;

    public XmltvErrorListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The error is reported first. The null answer then finishes the load, which still reaches
        // the dashboard or the empty-catalogue report.
        new SplashErrorListener2(activity).onErrorResponse(error);
        new XmltvListener(activity).onResponse(null);
    }
}
