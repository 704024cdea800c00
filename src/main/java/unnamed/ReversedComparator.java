/*
 * Comparator that reverses another by swapping the arguments. Reversing it again returns the
 * wrapped comparator rather than a double wrapper. Equality follows the wrapped order.
 */
package unnamed;

import java.io.Serializable;

public final class ReversedComparator extends ComparatorBase implements Serializable {

    private static final long serialVersionUID = 0;

    final ComparatorBase forwardOrder;

    public ReversedComparator(ComparatorBase forwardOrder) {
        this.forwardOrder = forwardOrder;
    }

    @Override
    public final int compare(Object earlier, Object later) {
        // If the forward order gives compare(1, 2) as negative, this calls forward(2, 1) and
        // returns a positive value.
        return this.forwardOrder.compare(later, earlier);
    }

    @Override
    public final ComparatorBase reverse() {
        return this.forwardOrder;
    }

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (!(object instanceof ReversedComparator)) {
            return false;
        }
        ReversedComparator that = (ReversedComparator) object;
        return this.forwardOrder.equals(that.forwardOrder);
    }

    @Override
    public final int hashCode() {
        // Negating the hash makes it differ from the wrapped comparator's hash, except when that
        // hash is 0.
        return -this.forwardOrder.hashCode();
    }

    @Override
    public final String toString() {
        return this.forwardOrder + ".reverse()";
    }
}
