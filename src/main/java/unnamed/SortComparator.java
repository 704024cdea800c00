/*
 * Orders list items by a rule fixed at construction. The kind picks both the rule and the item
 * type that the casts expect. Number kinds compare an int field in ascending order. Name kinds
 * compare titles without regard to case, and nameOf reads the title from any of the three item
 * types. Unknown kinds report every pair as equal, so a stable sort leaves the incoming order as
 * it was.
 */
package unnamed;

import com.belsatec.player.GetterSetter.EpisodeGetterSetter;
import com.belsatec.player.GetterSetter.LiveStreamGetterSetter;
import com.belsatec.player.GetterSetter.SeriesStreamsGetterSetter;

import java.util.Comparator;

/**
 * The list orders of the live, catch-up, series and episode screens, picked by kind: server order
 * (the apiOrder saved before sorting), number order, and names A-Z or Z-A ignoring case.
 */
public final class SortComparator implements Comparator {
    public final int kind;

    public SortComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object left, Object right) {
        switch (this.kind) {
            case 3:
            case 6:
            case 13:
                // The casts are unchecked, so a list of a different item type under these kinds
                // throws ClassCastException.
                return Integer.compare(((LiveStreamGetterSetter) left).getApiOrder(), ((LiveStreamGetterSetter) right).getApiOrder());
            case 4:
            case 7:
            case 14:
            case 16:
            case 27:
                return nameOf(left).compareToIgnoreCase(nameOf(right));
            case 5:
            case 8:
            case 15:
            case 18:
            case 28:
                // The arguments are swapped to get Z-A order: comparing "apple" with "Banana"
                // gives a positive result, so "Banana" comes first.
                return nameOf(right).compareToIgnoreCase(nameOf(left));
            case 17:
                return Integer.compare(((SeriesStreamsGetterSetter) left).getNum(), ((SeriesStreamsGetterSetter) right).getNum());
            case 19:
                return Integer.compare(((SeriesStreamsGetterSetter) left).getApiOrder(), ((SeriesStreamsGetterSetter) right).getApiOrder());
            case 26:
                return Integer.compare(((EpisodeGetterSetter) left).getEpisodeNum(), ((EpisodeGetterSetter) right).getEpisodeNum());
            default:
                return 0;
        }
    }

    // A missing name sorts as an empty one.
    private static String nameOf(Object item) {
        String name;
        if (item instanceof LiveStreamGetterSetter) {
            name = ((LiveStreamGetterSetter) item).getName();
        } else if (item instanceof SeriesStreamsGetterSetter) {
            name = ((SeriesStreamsGetterSetter) item).getName();
        } else {
            // Any item that is neither a live stream nor a series is cast to an episode.
            name = ((EpisodeGetterSetter) item).getTitle();
        }
        // An empty name comes first in A-Z order and last in Z-A order.
        return name == null ? "" : name;
    }
}
