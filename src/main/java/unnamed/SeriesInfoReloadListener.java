/*
 * Success handler of the repeated series request: it fills the screen through
 * SeriesInfoSuccessListener.showSeriesInfo, and on an unreadable answer shows a toast instead of
 * asking again, which ends the retry chain.
 */
package unnamed;

import android.widget.Toast;

import com.android.volley.Response;
import com.belsatec.player.Activities.SeasonActivity;
import com.belsatec.player.R;

import org.json.JSONException;

/** Second get_series_info answer of the season screen; if it cannot be read either, says so. */
public final class SeriesInfoReloadListener implements Response.Listener<String> {
    public final SeasonActivity activity;
    public final int seriesId;

    public SeriesInfoReloadListener(SeasonActivity activity, int seriesId) {
        this.activity = activity;
        this.seriesId = seriesId;
    }

    @Override
    public final void onResponse(String response) {
        try {
            SeriesInfoSuccessListener.showSeriesInfo(activity, response);
        } catch (JSONException | NumberFormatException e) {
            Toast.makeText(activity, activity.getString(R.string.error_network_parse_error), Toast.LENGTH_SHORT).show();
        }
    }
}
