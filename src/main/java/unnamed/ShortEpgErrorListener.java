/*
 * Logs the failure, empties the entry list and redraws through showGuide, so the now/next rows are
 * blanked instead of keeping earlier entries.
 */
package unnamed;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belsatec.player.CustomPlayerUI.PlayerActivity;

/** A failed get_short_epg leaves the live guide rows empty. */
public final class ShortEpgErrorListener implements Response.ErrorListener {
    public final PlayerActivity activity;

    public ShortEpgErrorListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.w("PlayerActivity", "short EPG failed: " + error);
        activity.epgEntries.clear();
        ShortEpgListener.showGuide(activity);
    }
}
