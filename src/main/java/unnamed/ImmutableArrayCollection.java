/*
 * Read-only collection base that turns every mutator into UnsupportedOperationException.
 * Subclasses supply only contains, createIterator, size and isPartial. toArray copies elements
 * through copyInto, which walks createIterator. A subclass that exposes a backing array through
 * internalArray, together with getArrayStart and getArrayEnd, lets toArray copy that range
 * directly. toImmutableList and writeReplace both build on the toArray result.
 */
package unnamed;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.util.AbstractCollection;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

public abstract class ImmutableArrayCollection extends AbstractCollection implements Serializable {
    public static final Object[] EMPTY_ARRAY = new Object[0];

    @Override
    public abstract boolean contains(Object object);

    public abstract ObjectIterator createIterator();

    @Override
    public final boolean add(Object object) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean addAll(Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void clear() {
        throw new UnsupportedOperationException();
    }

    /**
     * An empty collection yields the shared EmptyImmutableList instance; otherwise the elements
     * are first copied into a new Object array and then wrapped.
     */
    public CaptionFormat toImmutableList() {
        if (isEmpty()) {
            ImmutableListBuilder builder = CaptionFormat.BUILDER;
            return EmptyImmutableList.INSTANCE;
        }
        Object[] array = toArray(EMPTY_ARRAY);
        ImmutableListBuilder builder = CaptionFormat.BUILDER;
        return CaptionFormat.ofArray(array.length, array);
    }

    /**
     * Writes elements from index onward and returns the index just after the last one written. For
     * example, three elements copied from index 2 fill slots 2 to 4 and return 5. The target array
     * must have room, or array indexing throws.
     */
    public int copyInto(int index, Object[] target) {
        Iterator elements = createIterator();
        while (elements.hasNext()) {
            target[index] = elements.next();
            index++;
        }
        return index;
    }

    /**
     * Returning null here makes toArray allocate a fresh array instead of range-copying a backing
     * array.
     */
    public Object[] internalArray() {
        return null;
    }

    @Override
    public Iterator iterator() {
        return createIterator();
    }

    /**
     * These two bounds are called only when internalArray returns non-null, so a subclass that
     * exposes an array must override both.
     */
    public int getArrayEnd() {
        throw new UnsupportedOperationException();
    }

    public int getArrayStart() {
        throw new UnsupportedOperationException();
    }

    public abstract boolean isPartial();

    @Override
    public final boolean remove(Object object) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean removeAll(Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean retainAll(Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final Object[] toArray() {
        return toArray(EMPTY_ARRAY);
    }

    /**
     * Serialization replaces this object with a SerializedForm holding an array copy of the
     * elements.
     */
    public Object writeReplace() {
        return new SerializedForm(toArray(EMPTY_ARRAY));
    }

    @Override
    public final Object[] toArray(Object[] other) {
        // This call throws NullPointerException for a null argument before any other work happens.
        other.getClass();
        int size = size();
        // A too-short array is never filled. It is replaced either by a copy of the backing range,
        // typed like the argument, or by a new array of the same component type and exact size.
        if (other.length < size) {
            Object[] internal = internalArray();
            if (internal != null) {
                return Arrays.copyOfRange(internal, getArrayStart(), getArrayEnd(), other.getClass());
            }
            other = (Object[]) Array.newInstance(other.getClass().getComponentType(), size);
        } else if (other.length > size) {
            // A longer array gets null right after the last element; for example, size 3 into a
            // length-5 array sets slot 3 to null and leaves slot 4 as it was.
            other[size] = null;
        }
        copyInto(0, other);
        return other;
    }
}
