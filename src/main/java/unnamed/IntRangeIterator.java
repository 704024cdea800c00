/*
 * Iterates an arithmetic progression of ints that must end exactly on a given last value. It
 * yields raw ints through nextInt and boxed Integers through next, and removal is refused because
 * the sequence is read-only.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

import kotlin.jvm.internal.markers.KMappedMarker;

public final class IntRangeIterator implements Iterator, KMappedMarker {
    public final int step;
    public final int end;
    public boolean hasMore;
    public int next;

    /**
     * Iterates from first to last inclusive by step increment; a positive step needs first <= last and a non-positive
     * one first >= last, or it starts empty.
     */
    public IntRangeIterator(int first, int last, int increment) {
        this.step = increment;
        this.end = last;
        boolean nonEmpty = true;
        if (increment <= 0 ? first < last : first > last) {
            nonEmpty = false;
        }
        this.hasMore = nonEmpty;
        // An empty range parks next on last with hasMore false, so the first nextInt call meets
        // the end check and throws.
        this.next = nonEmpty ? first : last;
    }

    public final int nextInt() {
        int value = this.next;
        // The iterator stops only by equality with end, so each step must eventually land exactly
        // on last: first 1, last 7 and step 3 yield 1, 4 and 7, and then hasMore turns false.
        if (value == this.end) {
            if (!this.hasMore) {
                throw new NoSuchElementException();
            }
            // The last value is returned once, and next stays on end, so any further call throws
            // NoSuchElementException.
            this.hasMore = false;
        } else {
            this.next = this.step + value;
        }
        return value;
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        return this.hasMore;
    }

    @Override // java.util.Iterator
    public final Object next() {
        return Integer.valueOf(nextInt());
    }

    @Override // java.util.Iterator
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
