package unnamed;

import com.belsatec.player.GetterSetter.FilterItem;

/** A screen that takes the genre or actor picked in its filter dialog. */
public interface FilterItemSelectListener {
    void onFilterItemSelected(FilterItem item);
}
