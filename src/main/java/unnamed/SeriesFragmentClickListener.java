package unnamed;

import android.view.View;

import com.belsatec.player.Fragments.DownloadedSeriesFragment;

/**
 * The downloaded series screen: kind 0 closes the rename dialog; kinds 1, 2 and 3 are the path
 * bar's steps back to all categories, to the series of the shown category, and to the seasons of
 * the shown series.
 */
public final class SeriesFragmentClickListener implements View.OnClickListener {
    public final DownloadedSeriesFragment fragment;
    public final int kind;

    public SeriesFragmentClickListener(DownloadedSeriesFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        DownloadedSeriesFragment f = this.fragment;
        if (this.kind == 0) {
            f.d.dismiss();
            return;
        }
        // The path labels carry the shown category and series ids as tags. Null means no category
        // or series is shown.
        Object categoryId = f.categoryText.getTag();
        Object seriesId = f.seriesText.getTag();
        // A step back to a level whose id is unknown does nothing, and the views stay as they are.
        if ((this.kind == 2 && categoryId == null) || (this.kind == 3 && seriesId == null)) {
            return;
        }
        // Every step back shows the path list and hides the episodes and the season label.
        f.seriesPathRecycler.setVisibility(View.VISIBLE);
        f.episodesRecycler.setVisibility(View.GONE);
        f.seasonLayout.setVisibility(View.GONE);
        f.seasonText.setText("");
        switch (this.kind) {
            case 1:
                f.pathAdapter.setItems(f.categoryPaths);
                f.categoryLayout.setVisibility(View.GONE);
                f.seriesLayout.setVisibility(View.GONE);
                // At the top level, the empty text shows only when there are no downloaded
                // categories.
                f.noDownloadedText.setVisibility(f.categoryPaths.isEmpty() ? View.VISIBLE : View.GONE);
                break;
            case 2:
                // The tag must be an Integer, or this cast throws.
                f.pathAdapter.setItems(f.filterByParentId(f.seriesPaths, (Integer) categoryId));
                f.seriesLayout.setVisibility(View.GONE);
                f.seriesText.setText("");
                break;
            case 3:
                f.pathAdapter.setItems(f.filterByParentId(f.seasonPaths, (Integer) seriesId));
                break;
        }
    }
}
