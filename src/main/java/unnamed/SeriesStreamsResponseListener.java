/*
 * Handles one category's get_series answer: it parses the answer (or takes an empty list on any
 * error) and appends the series to the catalogue in AppUtils2.allData. Only then does it check
 * that the user is still on that category and the screen is not finishing. If so, an answer with
 * no series of that category shows the empty text, otherwise loadSeriesList is called for it.
 */
package unnamed;

import android.view.View;

import com.android.volley.Response;
import com.belsatec.player.Activities.SeriesCategoryActivity;
import com.belsatec.player.GetterSetter.SeriesStreamsGetterSetter;
import com.belsatec.player.R;

import java.util.ArrayList;

/**
 * get_series answer for one category: its series join the cached catalogue and the grid is
 * rebuilt when that category is still the one shown.
 */
public final class SeriesStreamsResponseListener implements Response.Listener<String> {
    public final SeriesCategoryActivity activity;
    public final int categoryId;

    public SeriesStreamsResponseListener(SeriesCategoryActivity activity, int categoryId) {
        this.activity = activity;
        this.categoryId = categoryId;
    }

    @Override
    public final void onResponse(String response) {
        SeriesCategoryActivity activity = this.activity;
        ArrayList<SeriesStreamsGetterSetter> series;
        try {
            series = SeriesCategoryActivity.parseSeriesStreams(activity, response);
        } catch (Exception e) {
            series = new ArrayList<>();
        }
        // Appended before the screen check, so a late answer still reaches the catalogue.
        AppUtils2.allData.getSeriesStreamsGetterSetters().addAll(series);
        if (activity.selectedCategoryID != categoryId || activity.isFinishing()) {
            return;
        }
        boolean inCategory = false;
        for (SeriesStreamsGetterSetter s : series) {
            // An empty answer, or one whose items all carry another category_id, counts as empty
            // for this category.
            inCategory |= s.getCategory_id() == categoryId;
        }
        if (!inCategory) {
            activity.displayedStreams = new ArrayList<>();
            activity.streamsAdapter.setItems(activity.displayedStreams, false);
            activity.simpleProgressBar.setVisibility(View.GONE);
            activity.noStreams.setText(activity.getString(R.string.no_series_found));
            activity.noStreams.setVisibility(View.VISIBLE);
            return;
        }
        // false when LPTV_PREF never stored the flag.
        boolean allLoaded = activity.getSharedPreferences("LPTV_PREF", 0).getBoolean("isSeriesAllLoaded", false);
        activity.loadSeriesList(categoryId, allLoaded);
    }
}
