/*
 * Second error handler of the season screen's series request: it turns the Volley error into a
 * short toast and sends no further request, so the screen stays as it was.
 */
package unnamed;

import android.widget.Toast;

import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.belsatec.player.Activities.SeasonActivity;
import com.belsatec.player.R;

/** The repeated get_series_info request failed as well: the season screen says why. */
public final class SeriesInfoReloadErrorListener implements Response.ErrorListener {
    public final SeasonActivity activity;

    public SeriesInfoReloadErrorListener(SeasonActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        // A lost connection and a timeout each get their own message; any other VolleyError
        // subtype falls back to the generic text.
        int message = error instanceof NoConnectionError ? R.string.error_network_server_offline
                : error instanceof TimeoutError ? R.string.error_network_timeout : R.string.error_network_generic;
        Toast.makeText(activity, activity.getString(message), Toast.LENGTH_SHORT).show();
    }
}
