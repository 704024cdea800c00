package unnamed;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belsatec.player.Activities.CatchUpActivity;

/**
 * A failed programme table request on the catch-up screen: the empty text and the reload button
 * take the list's place.
 */
public final class EpgErrorListener implements Response.ErrorListener {
    public final CatchUpActivity activity;

    public EpgErrorListener(CatchUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.loader.setVisibility(View.GONE);
        // Passes null to clear the day list, as the error leaves no programmes to show.
        activity.showCatchupDays(null);
        RecyclerViewSetup.showEmptyState(activity.epgRecycler, activity.noRecordFoundText);
        // Shown so the request can be retried from this screen.
        activity.reloadEpgButton.setVisibility(View.VISIBLE);
    }
}
