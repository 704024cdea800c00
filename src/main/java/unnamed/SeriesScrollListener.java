package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.belsatec.player.Activities.SeriesCategoryActivity;

/**
 * Hides the keyboard of the matching search field once a list is dragged: kind 0 is the series
 * grid, kind 1 the category list.
 */
public final class SeriesScrollListener extends RecyclerView.OnScrollListener {
    public final SeriesCategoryActivity activity;
    public final int kind;

    public SeriesScrollListener(SeriesCategoryActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Only the start of a user drag hides the keyboard. Settling and idle states are ignored.
        if (newState != RecyclerView.SCROLL_STATE_DRAGGING) {
            return;
        }
        // Every kind other than 0 uses searchView.
        AppUtils4.hideSoftInput(kind == 0 ? activity.searchView2 : activity.searchView, false);
    }
}
