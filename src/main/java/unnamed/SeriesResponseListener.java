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
        if (this.requestId != activity.counter) {
            return;
        }
        ArrayList results;
        try {
            results = SeriesCategoryActivity.parseSeriesStreams(activity, (String) response);
        } catch (JSONException e) {
            results = new ArrayList();
        }
        activity.searchResults.clear();
        activity.searchResults.addAll(results);
        activity.displayedStreams = results;
        activity.seriesAdapter.setItems(activity.displayedStreams, false);
        activity.loadingBar.setVisibility(View.GONE);
        if (results.isEmpty()) {
            activity.noStreamText.setText(activity.getString(R.string.no_series_found));
            activity.noStreamText.setVisibility(View.VISIBLE);
        } else {
            activity.noStreamText.setVisibility(View.GONE);
        }
    }
}
