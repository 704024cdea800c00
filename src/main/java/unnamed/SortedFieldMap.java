package unnamed;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * Map that keeps up to a fixed number of entries in a list sorted by key and
 * stores every further entry in an overflow map.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class SortedFieldMap extends AbstractMap {

    public static final int FLAG_NONE = 0;
    public boolean immutable;
    /**
     * Lazily initialized entry set
     */
    public volatile EntrySetView entrySetView;

    public final int maxArraySize;

    /**
     * Holds entries in a list sorted by key.
     */
    public List entryList;
    /**
     * Stays {@code java.util.Collections.emptyMap()} until the list is full.
     */
    public Map overflowMap;

    public Map descendingOverflowView;

    // Starts with shared empty placeholders; no storage is allocated until the first write.
    public SortedFieldMap(int maxArraySize) {
        this.maxArraySize = maxArraySize;
        this.entryList = Collections.emptyList();
        this.overflowMap = Collections.emptyMap();
        descendingOverflowView = Collections.emptyMap();
    }

    /**
     * Returns the list index of the key. Returns -(insertion point+1) if
     * the key is not found in the list.
     *
     * @param key the key
     * @return the list index of the key, or -(insertion point+1) if not found
     */
    public final int findIndex(Comparable key) {
        int left = 0;
        int listLength = this.entryList.size();
        int right = listLength - 1;

        // optimize for search by adding boundary check
        if (right >= 0) {
            // Check for the last element
            int cmp = key.compareTo(((SortedFieldEntry) this.entryList.get(right)).key);
            if (cmp > 0) {
                // optimize adding an element in order
                return -(listLength + 1);
            } else if (cmp == 0) {
                return right;
            }
        }

        // binary search
        while (left <= right) {
            int mid = (left + right) / 2;
            int cmp = key.compareTo(((SortedFieldEntry) this.entryList.get(mid)).key);
            if (cmp < 0) {
                right = mid - 1;
            } else if (cmp > 0) {
                left = mid + 1;
            } else {
                return mid;
            }
        }
        // For keys [1, 3, 5], key 4 ends with left at 2 and returns -3. Key 7 already returned -4
        // from the last-element check.
        return -(left + 1);
    }

    /**
     * Throws an {@link
     * UnsupportedOperationException} if immutable is true.
     */
    public final void checkMutable() {
        if (this.immutable) {
            throw new UnsupportedOperationException();
        }
    }

    /**
     * Clears all the entries.
     */
    @Override
    public final void clear() {
        checkMutable();
        // The isEmpty guards leave the shared empty placeholders untouched.
        if (!this.entryList.isEmpty()) {
            this.entryList.clear();
        }
        if (!this.overflowMap.isEmpty()) {
            this.overflowMap.clear();
        }
    }

    /**
     * Determines if the map contains the given key.
     */
    @Override
    public final boolean containsKey(Object k) {
        Comparable key = (Comparable) k;
        return findIndex(key) >= 0 || overflowMap.containsKey(key);
    }

    public final Iterable getOverflowEntries() {
        return this.overflowMap.isEmpty() ? AppUtils.auxGate : this.overflowMap.entrySet();
    }

    public final SortedMap getOverflowMapForWrite() {
        checkMutable();
        // Swaps the placeholder for a TreeMap, so the first overflow entry is always the smallest
        // key. The descending view is kept in step.
        if (overflowMap.isEmpty() && !(overflowMap instanceof TreeMap)) {
            TreeMap sortedMap = new TreeMap();
            this.overflowMap = sortedMap;
            this.descendingOverflowView = sortedMap.descendingMap();
        }
        return (SortedMap) this.overflowMap;
    }

    /**
     * See {@link Map#hashCode()}.
     */
    @Override
    public final int hashCode() {
        // The sum of entry hashes matches the Map contract, so this equals the hash of any map
        // with the same entries.
        int result = 0;
        int listSize = entryList.size();
        for (int i = 0; i < listSize; i++) {
            result += ((SortedFieldEntry) entryList.get(i)).hashCode();
        }
        if (overflowMap.size() > 0) {
            result += overflowMap.hashCode();
        }
        return result;
    }

    @Override
    public final Object put(Object k, Object k1) {
        KeyBuilder.checkKey(k);
        return putInternal((Comparable) k, k1);
    }

    public final Object putInternal(Comparable k, Object k1) {
        checkMutable();
        int index = findIndex(k);
        if (index >= 0) {
            return ((SortedFieldEntry) this.entryList.get(index)).setValue(k1);
        }
        checkMutable();
        // The first insert replaces the immutable empty list with an ArrayList sized to the limit.
        if (this.entryList.isEmpty() && !(this.entryList instanceof ArrayList)) {
            this.entryList = new ArrayList(this.maxArraySize);
        }
        int insertionPoint = -(index + 1);
        // Every list key stays below every overflow key. A key that sorts after a full list goes
        // straight to overflow.
        if (insertionPoint >= this.maxArraySize) {
            return getOverflowMapForWrite().put(k, k1);
        }
        // A full list moves its largest entry to overflow to make room. With a limit of 2 and list
        // [1, 3], putting 2 leaves [1, 2] and moves 3 to overflow.
        if (this.entryList.size() == this.maxArraySize) {
            SortedFieldEntry lastEntryInList = (SortedFieldEntry) this.entryList.remove(this.maxArraySize - 1);
            getOverflowMapForWrite().put(lastEntryInList.key, lastEntryInList.value);
        }
        this.entryList.add(insertionPoint, new SortedFieldEntry(this, k, k1));
        return null;
    }

    public final Object removeArrayEntry(int index) {
        checkMutable();
        Object removed = ((SortedFieldEntry) this.entryList.remove(index)).value;
        if (!this.overflowMap.isEmpty()) {
            // Refills the list with the smallest overflow key. Appending at the end keeps the
            // order because it exceeds every list key, and the list stays full while overflow is
            // non-empty.
            Iterator iterator = getOverflowMapForWrite().entrySet().iterator();
            Map.Entry entry = (Map.Entry) iterator.next();
            this.entryList.add(new SortedFieldEntry(this, (Comparable) entry.getKey(), entry.getValue()));
            iterator.remove();
        }
        return removed;
    }

    /**
     * Gets the value of a specific key.
     */
    @Override
    public final Object get(Object k) {
        // A key that is not Comparable throws ClassCastException.
        Comparable key = (Comparable) k;
        int index = findIndex(key);
        if (index >= 0) {
            return ((SortedFieldEntry) this.entryList.get(index)).value;
        }
        return this.overflowMap.get(key);
    }

    /**
     * Removes a key.
     */
    @Override
    public final Object remove(Object o) {
        checkMutable();
        Comparable key = (Comparable) o;
        int index = findIndex(key);
        if (index >= 0) {
            return removeArrayEntry(index);
        } else if (this.overflowMap.isEmpty()) {
            return null;
        } else {
            return this.overflowMap.remove(key);
        }
    }

    /**
     * See {@link Map#size()}.
     */
    @Override
    public final int size() {
        return this.entryList.size() + this.overflowMap.size();
    }

    /**
     * Returns a {@link Set} view of the mappings contained in this map.
     */
    @Override
    public final Set entrySet() {
        if (this.entrySetView == null) {
            this.entrySetView = new EntrySetView(this, 2);
        }
        return this.entrySetView;
    }

    /**
     * See {@link Map#equals(Object)}.
     */
    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SortedFieldMap)) {
            return super.equals(o);
        }
        SortedFieldMap other = (SortedFieldMap) o;
        int size = this.size();
        if (size != other.size()) {
            return false;
        }
        int arraySize = this.entryList.size();
        // List sizes can differ with equal contents, so this falls back to comparing entry sets.
        // Equal sizes compare position by position, which works because both lists are sorted.
        if (arraySize != other.entryList.size()) {
            return this.entrySet().equals(other.entrySet());
        }
        for (int i = 0; i < arraySize; i++) {
            if (!this.getArrayEntry(i).equals(other.getArrayEntry(i))) {
                return false;
            }
        }
        if (arraySize != size) {
            return this.overflowMap.equals(other.overflowMap);
        }
        return true;
    }

    /**
     * Gets the entry at a specified index.
     *
     * @param index The index in the list.
     * @return The entry stored at that index.
     */
    public final Map.Entry getArrayEntry(int index) {
        return (Map.Entry) this.entryList.get(index);
    }
}
