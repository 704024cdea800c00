/*
 * Starts SeasonActivity for the clicked series with its id, category, name and cover, and records
 * the card's position first so the series list can return to it.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.belsatec.player.Activities.SeasonActivity;
import com.belsatec.player.Activities.SeriesCategoryActivity;
import com.belsatec.player.GetterSetter.SeriesStreamsGetterSetter;

/** Click on a series card: opens its seasons and episodes. */
public final class ClickAction implements View.OnClickListener {
    public final SeriesStreamsAdapter adapter;
    public final int position;
    public final SeriesStreamsGetterSetter item;
    public final int kind;

    public ClickAction(SeriesStreamsAdapter adapter, int position, SeriesStreamsGetterSetter item, int kind) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // The position goes into a static field, so it is kept after this adapter's rows are
        // recycled or the screen is left.
        SeriesCategoryActivity.pendingScrollPosition = position;
        Intent intent = new Intent(adapter.activity, SeasonActivity.class);
        intent.putExtra("seriesID", item.getSeries_id());
        intent.putExtra("catId", item.getCategory_id());
        intent.putExtra("name", item.getName());
        // A null cover is sent as an empty string, so the "cover" extra is always a String.
        intent.putExtra("cover", item.getCover() == null ? "" : item.getCover());
        adapter.activity.startActivity(intent);
    }
}
