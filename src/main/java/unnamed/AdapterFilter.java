/*
 * Runs the category search through Android's Filter, which calls performFiltering off the UI
 * thread and publishResults on it. The first builds a new list from adapter.allItems, and the
 * second puts that list into adapter.items. Because of this, allItems stays the full source for
 * every later query.
 */
package unnamed;

import android.widget.Filter;

import com.belsatec.player.GetterSetter.MovieCategoryGetterSetter;

import java.util.ArrayList;
import java.util.Locale;

/** Narrows the movie category list to the names that contain the typed text, ignoring case. */
public final class AdapterFilter extends Filter {
    public final CategoryAdapter adapter;

    public AdapterFilter(CategoryAdapter adapter, int kind) {
        this.adapter = adapter;
    }

    @Override
    public final FilterResults performFiltering(CharSequence constraint) {
        // A null or blank query becomes "", which lets every item through; for example, "  Act "
        // becomes "act" and matches "Action".
        String query = constraint == null ? "" : constraint.toString().trim().toLowerCase(Locale.ROOT);
        ArrayList matches = new ArrayList();
        for (Object item : adapter.allItems) {
            String name = ((MovieCategoryGetterSetter) item).getCategory_name();
            // An item with a null name is dropped unless the query is empty.
            if (query.isEmpty() || (name != null && name.toLowerCase(Locale.ROOT).contains(query))) {
                matches.add(item);
            }
        }
        FilterResults results = new FilterResults();
        results.values = matches;
        results.count = matches.size();
        return results;
    }

    @Override
    public final void publishResults(CharSequence constraint, FilterResults results) {
        // The shown list is replaced by the new one instead of being edited in place, so allItems
        // is left as it was.
        adapter.items = (ArrayList) results.values;
        adapter.notifyDataSetChanged();
    }
}
