/*
 * Presents a window of another CaptionFormat without copying it. Reads, bounds and the backing
 * array are all derived from the original plus an offset and a length.
 */
package unnamed;

import java.util.Iterator;
import java.util.ListIterator;

public final class ImmutableSubList extends CaptionFormat {
    final CaptionFormat original;
    public final transient int offset;
    public final transient int length;

    public ImmutableSubList(CaptionFormat original, int offset, int length) {
        super();
        this.original = original;
        this.offset = offset;
        this.length = length;
    }

    @Override
    public final Object get(int i) {
        // The index is checked against length before the offset is added, so with offset 3 and
        // length 2, get(1) reads original index 4 while get(2) is rejected.
        PlayerHelper.checkElementIndex(i, this.length);
        return this.original.get(i + this.offset);
    }

    @Override
    public final Object[] internalArray() {
        return this.original.internalArray();
    }

    @Override
    public final Iterator iterator() {
        return listIterator(0);
    }

    @Override
    public final int internalArrayEnd() {
        // The end index in the shared backing array is exclusive; for an original starting at 0,
        // offset 3 and length 2 give start 3 and end 5.
        return this.original.internalArrayStart() + this.offset + this.length;
    }

    @Override
    public final int internalArrayStart() {
        return this.original.internalArrayStart() + this.offset;
    }

    @Override
    public final boolean isPartialView() {
        return true;
    }

    @Override
    public final ListIterator listIterator() {
        return listIterator(0);
    }

    @Override // java.util.List
    public final int size() {
        return this.length;
    }

    @Override
    public final CaptionFormat subList(int fromIndex, int toIndex) {
        // Nested views collapse onto the original: subList(1, 2) on offset 3 asks the original for
        // 4 to 5, so no chain of views builds up.
        PlayerHelper.checkPositionIndexes(fromIndex, toIndex, this.length);
        return this.original.subList(fromIndex + this.offset, toIndex + this.offset);
    }
}
