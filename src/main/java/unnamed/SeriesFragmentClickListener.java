/*
 * The ids of the shown category and series are stored as tags on the path bar's texts. Kinds 2 and
 * 3 rebuild the list by filtering the stored path lists by those parent ids. Every kind other than
 * 0 first resets the screen to the path list and clears the season text. Kind 0 only dismisses the
 * fragment's dialog d.
 */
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
        DownloadedSeriesFragment seriesFragment = this.fragment;
        if (this.kind == 0) {
            seriesFragment.d.dismiss();
            return;
        }
        Object categoryId = seriesFragment.categoryText.getTag();
        Object seriesId = seriesFragment.seriesText.getTag();
        // This check comes before any view change, so tapping a level that has no stored id leaves
        // the screen untouched.
        if ((this.kind == 2 && categoryId == null) || (this.kind == 3 && seriesId == null)) {
            return;
        }
        // Shared reset: the path list comes back, and the episodes and the season header are
        // hidden.
        seriesFragment.seriesPathRecycler.setVisibility(View.VISIBLE);
        seriesFragment.episodesRecycler.setVisibility(View.GONE);
        seriesFragment.seasonLayout.setVisibility(View.GONE);
        seriesFragment.seasonText.setText("");
        switch (this.kind) {
            case 1:
                seriesFragment.pathAdapter.setItems(seriesFragment.categoryPaths);
                seriesFragment.categoryLayout.setVisibility(View.GONE);
                seriesFragment.seriesLayout.setVisibility(View.GONE);
                // The empty message shows only at the category level, when there are no downloaded
                // categories.
                seriesFragment.noDownloadedText.setVisibility(seriesFragment.categoryPaths.isEmpty() ? View.VISIBLE : View.GONE);
                break;
            case 2:
                // The tag must be an Integer, or the cast throws. The category header stays
                // visible at this level.
                seriesFragment.pathAdapter.setItems(seriesFragment.filterByParentId(seriesFragment.seriesPaths, (Integer) categoryId));
                seriesFragment.seriesLayout.setVisibility(View.GONE);
                seriesFragment.seriesText.setText("");
                break;
            case 3:
                // Both the category and series headers stay visible, so only the season level is
                // removed.
                seriesFragment.pathAdapter.setItems(seriesFragment.filterByParentId(seriesFragment.seasonPaths, (Integer) seriesId));
                break;
        }
    }
}
