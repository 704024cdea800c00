package unnamed;

import com.belsatec.player.GetterSetter.SeasonGetterSetter;

import java.util.Comparator;

/** Orders seasons by number: kind 10 ascending (A-Z), any other kind descending (Z-A). */
public final class SeasonSortComparator implements Comparator<SeasonGetterSetter> {
    public final int kind;

    public SeasonSortComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(SeasonGetterSetter a, SeasonGetterSetter b) {
        // Integer.compare returns -1, 0 or 1, so negating it cannot overflow, as negating a raw
        // difference could.
        int order = Integer.compare(a.getSeason(), b.getSeason());
        return kind == 10 ? order : -order;
    }
}
