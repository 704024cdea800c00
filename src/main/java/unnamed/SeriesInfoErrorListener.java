package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belsatec.player.Activities.SeasonActivity;

/** A failed get_series_info request of the season screen is made once more. */
public final class SeriesInfoErrorListener implements Response.ErrorListener {
    public final SeasonActivity activity;

    public SeriesInfoErrorListener(SeasonActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        // Every kind of error gets the same single retry with the activity's stored credentials
        // and id. The error itself is not inspected.
        activity.loadSeriesInfo(activity.username, activity.seriesId, activity.password);
    }
}
