/*
 * Adapts three sources to one Iterator. Kind 0 wraps an iterator of Map.Entry objects and yields
 * their values, while kinds 1 and 2 walk a wrapper's items and yield them as strings. Only kind 0
 * supports remove.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

public final class MultiSourceIterator implements Iterator {
    public final int kind;
    public final Iterator source;

    public MultiSourceIterator(Iterator source) {
        this.kind = 0;
        // Only this constructor null-checks its argument; the wrapper constructors throw
        // NullPointerException on a null wrapper when reading its items.
        if (source == null) throw new NullPointerException();
        this.source = source;
    }

    public MultiSourceIterator(ListWrapper w) {
        this.kind = 1;
        this.source = w.items.iterator();
    }

    public MultiSourceIterator(SetWrapper w) {
        this.kind = 2;
        this.source = w.items.iterator();
    }

    @Override
    public final boolean hasNext() {
        return switch (this.kind) {
            case 0 -> this.source.hasNext();
            case 1 -> this.source.hasNext();
            default -> this.source.hasNext();
        };
    }

    @Override
    public final Object next() {
        return switch (this.kind) {
            case 0 -> ((Map.Entry) this.source.next()).getValue();
            // The String cast throws ClassCastException if an item is not a String.
            case 1 -> (String) this.source.next();
            default -> (String) this.source.next();
        };
    }

    @Override
    public final void remove() {
        switch (this.kind) {
            case 0:
                this.source.remove();
                return;
            case 1:
                throw new UnsupportedOperationException();
            default:
                throw new UnsupportedOperationException();
        }
    }
}
