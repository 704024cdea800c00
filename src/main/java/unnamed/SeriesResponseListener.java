/*
 * Each search carries the activity's counter value from when it was sent; only an answer whose id
 * still equals the counter replaces the list.
 */
package unnamed;

import android.view.View;

import com.android.volley.Response;
import com.belsatec.player.Activities.SeriesCategoryActivity;
import com.belsatec.player.R;

import org.json.JSONException;

import java.util.ArrayList;

/**
 * Shows the series a search found; answers to older searches are dropped.
 */
public final class SeriesResponseListener implements Response.Listener {
    public final SeriesCategoryActivity activity;
    public final int requestId;

    public SeriesResponseListener(SeriesCategoryActivity activity, int requestId) {
        this.activity = activity;
        this.requestId = requestId;
    }

    @Override
    public final void onResponse(Object response) {
        SeriesCategoryActivity activity = this.activity;
        // A newer search has moved counter on, and this stale answer would otherwise overwrite its
        // results.
        if (this.requestId != activity.counter) {
            return;
        }
        ArrayList results;
        try {
            results = SeriesCategoryActivity.parseSeriesStreams(activity, (String) response);
        } catch (JSONException e) {
            // An unreadable answer counts as no results, so the empty-list text shows instead of
            // old items.
            results = new ArrayList();
        }
        activity.allStreams.clear();
        activity.allStreams.addAll(results);
        // displayedStreams becomes the same list object handed to the adapter, while allStreams
        // holds its own copy of the items.
        activity.displayedStreams = results;
        activity.streamsAdapter.setItems(activity.displayedStreams, false);
        activity.simpleProgressBar.setVisibility(View.GONE);
        if (results.isEmpty()) {
            activity.noStreams.setText(activity.getString(R.string.no_series_found));
            activity.noStreams.setVisibility(View.VISIBLE);
        } else {
            activity.noStreams.setVisibility(View.GONE);
        }
    }
}
