/*
 * Presents the entries of an ArrayBackedMap as a read-only list, reading its flat keysAndValues
 * array on each get and its size on each size call, so it tracks later changes to that map.
 */
package unnamed;

import java.util.AbstractMap;

public final class ImmutableEntryList extends CaptionFormat {
    final ArrayBackedMap outer;

    public ImmutableEntryList(ArrayBackedMap outer) {
        this.outer = outer;
    }

    @Override
    public final boolean isView() {
        return true;
    }

    @Override
    public final Object get(int index) {
        PlayerHelper.checkIndex(index, this.outer.size);
        // keys and values alternate in the backing array
        Object[] keysAndValues = this.outer.keysAndValues;
        // Entry n occupies slots 2n and 2n+1; for index 2 the key is at slot 4 and the value at
        // slot 5.
        int i = index * 2;
        Object key = keysAndValues[i];
        Object value = keysAndValues[i + 1];
        return new AbstractMap.SimpleImmutableEntry(key, value);
    }

    @Override
    public final int size() {
        return this.outer.size;
    }
}
