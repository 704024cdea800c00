/*
 * Comparator base whose reverse() wraps this instance in a new ReversedComparator.
 */
package unnamed;

import java.util.Comparator;

public abstract class ComparatorBase implements Comparator {

    public ComparatorBase reverse() {
        return new ReversedComparator(this);
    }

}
