package unnamed;

import android.widget.Filter;

import com.belsatec.player.GetterSetter.EpisodeGetterSetter;
import com.belsatec.player.GetterSetter.LiveCategoryGetterSetter;
import com.belsatec.player.GetterSetter.LiveStreamGetterSetter;
import com.belsatec.player.GetterSetter.SeriesCategoryGetterSetter;
import com.belsatec.player.GetterSetter.SeriesStreamsGetterSetter;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Search filter of the list adapters: keeps the items whose name contains the typed text, ignoring
 * case. kind picks the adapter and its full and shown lists: 0 catch-up channels, 1 catch-up
 * categories, 5 episodes, 6 live categories, 10 series, 11 series categories.
 */
public final class ItemFilter extends Filter {
    public final Object adapter;
    public final int kind;

    public ItemFilter(Object adapter, int kind) {
        this.adapter = adapter;
        this.kind = kind;
    }

    public static String nameOf(Object item) {
        String name = null;
        if (item instanceof LiveStreamGetterSetter) {
            name = ((LiveStreamGetterSetter) item).getName();
        } else if (item instanceof LiveCategoryGetterSetter) {
            name = ((LiveCategoryGetterSetter) item).getCategory_name();
        } else if (item instanceof EpisodeGetterSetter) {
            name = ((EpisodeGetterSetter) item).getTitle();
        } else if (item instanceof SeriesStreamsGetterSetter) {
            name = ((SeriesStreamsGetterSetter) item).getName();
        } else if (item instanceof SeriesCategoryGetterSetter) {
            name = ((SeriesCategoryGetterSetter) item).getCategory_name();
        }
        return name == null ? "" : name;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        String query = constraint == null ? "" : constraint.toString().trim().toLowerCase(Locale.ROOT);
        ArrayList source;
        switch (kind) {
            case 0:
                source = LiveStreamAdapter.sourceStreams;
                break;
            case 1:
                source = LiveCategoryAdapter.categoriesCopy;
                break;
            case 5:
                source = ((SeriesEpisodeAdapter) adapter).items;
                break;
            case 6:
                source = CategoryAdapter2.filteredCategories;
                break;
            case 10:
                source = ((SeriesStreamsAdapter) adapter).sourceItems;
                break;
            default:
                source = ((SeriesCategoryFragment) adapter).items;
                break;
        }
        ArrayList matches = new ArrayList();
        if (source != null) {
            for (Object item : source) {
                if (query.isEmpty() || nameOf(item).toLowerCase(Locale.ROOT).contains(query)) {
                    matches.add(item);
                }
            }
        }
        FilterResults results = new FilterResults();
        results.values = matches;
        results.count = matches.size();
        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        ArrayList matches = (ArrayList) results.values;
        switch (kind) {
            case 0: {
                LiveStreamAdapter streams = (LiveStreamAdapter) adapter;
                streams.displayedStreams = matches;
                streams.isFiltered = constraint != null && constraint.toString().trim().length() > 0;
                streams.selectedPosition = -1;
                LiveStreamAdapter.lastFilter = constraint;
                streams.notifyDataSetChanged();
                return;
            }
            case 1:
                LiveCategoryAdapter.categories = matches;
                ((LiveCategoryAdapter) adapter).notifyDataSetChanged();
                return;
            case 5:
                SeriesEpisodeAdapter.episodes = matches;
                ((SeriesEpisodeAdapter) adapter).notifyDataSetChanged();
                return;
            case 6:
                CategoryAdapter2.categories = matches;
                ((CategoryAdapter2) adapter).notifyDataSetChanged();
                return;
            case 10:
                SeriesStreamsAdapter.items = matches;
                ((SeriesStreamsAdapter) adapter).notifyDataSetChanged();
                return;
            default:
                ((SeriesCategoryFragment) adapter).filteredItems = matches;
                ((SeriesCategoryFragment) adapter).notifyDataSetChanged();
        }
    }
}
