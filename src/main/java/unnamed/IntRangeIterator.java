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
     * Iterates from i to i2 inclusive by step i3; a positive step needs i <= i2 and a non-positive
     * one i >= i2, or it starts empty.
     */
    public IntRangeIterator(int i, int i2, int i3) {
        this.step = i3;
        this.end = i2;
        boolean z = true;
        if (i3 <= 0 ? i < i2 : i > i2) {
            z = false;
        }
        this.hasMore = z;
        this.next = z ? i : i2;
    }

    public final int nextInt() {
        int i = this.next;
        // Ends only on an exact hit of end, so end must be reachable from start by whole steps,
        // e.g. 1..7 by 3 gives 1, 4, 7.
        if (i == this.end) {
            if (!this.hasMore) {
                throw new NoSuchElementException();
            }
            this.hasMore = false;
        } else {
            this.next = this.step + i;
        }
        return i;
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
