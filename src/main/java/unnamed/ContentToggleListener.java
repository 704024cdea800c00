/*
 * Each click toggles one content-section row of the selection dialog. The clicked view is looked
 * up among the rows, and the checkbox at the same index is flipped. The row's background is then
 * switched to match the new state.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.belsatec.player.R;

/** Content-selection dialog: a click on a section row ticks or unticks its box and marks the row. */
public final class ContentToggleListener implements View.OnClickListener {
    public final CheckBox[] boxes;
    public final LinearLayout[] items;

    public ContentToggleListener(CheckBox liveBox, LinearLayout liveItem, CheckBox moviesBox, LinearLayout moviesItem,
                                 CheckBox seriesBox, LinearLayout seriesItem, CheckBox epgBox, LinearLayout epgItem) {
        // Live, movies, series and EPG must sit at the same index in both arrays, because onClick
        // pairs a row with its box by position.
        this.boxes = new CheckBox[]{liveBox, moviesBox, seriesBox, epgBox};
        this.items = new LinearLayout[]{liveItem, moviesItem, seriesItem, epgItem};
    }

    @Override
    public void onClick(View view) {
        for (int i = 0; i < items.length; i++) {
            // This is a reference comparison, so a click on any view other than the four rows
            // changes nothing.
            if (items[i] == view) {
                boolean checked = !boxes[i].isChecked();
                boxes[i].setChecked(checked);
                items[i].setBackgroundResource(checked ? R.drawable.bg_content_item_selected
                        : R.drawable.bg_content_item_unselected);
                return;
            }
        }
    }
}
