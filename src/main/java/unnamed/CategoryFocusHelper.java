package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/** Keeps the category list in step with the grid after a category change. */
public final class CategoryFocusHelper {

    /**
     * Scrolls the category list to the selected row and makes D-pad left from the grid land on the
     * category list. A negative position changes nothing.
     */
    public static void syncFocus(RecyclerView categories, RecyclerView streams, int position) {
        // Without the category list there is nothing to scroll or to point focus at, so the grid
        // is left alone as well.
        if (categories == null || position < 0) {
            return;
        }
        // A position beyond the list's size is not checked here.
        categories.scrollToPosition(position);
        if (streams != null) {
            // Only the focus link needs the grid; a null grid still gets the scroll.
            streams.setNextFocusLeftId(categories.getId());
        }
    }
}
