/*
 * Supplies map-entry equality, hashing and text form from getKey and getValue alone. Subclasses
 * only provide the key and value, because these three methods are final; equals checks each part
 * through FocusRouter.areEqual.
 */
package unnamed;

import java.util.Map;

public abstract class AbstractMapEntry implements Map.Entry {
    @Override
    public final boolean equals(Object o) {
        if (o instanceof  Map.Entry) {
            Map.Entry that = (Map.Entry) o;
            return FocusRouter.areEqual(getKey(), that.getKey()) && FocusRouter.areEqual(getValue(), that.getValue());
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        Object k = getKey();
        Object v = getValue();
        int i = 0;
        int hashCode = k == null ? 0 : k.hashCode();
        if (v != null) {
            i = v.hashCode();
        }
        // Key hash XOR value hash, with null counting as 0; for example, hashes 5 and 3 give 6.
        return hashCode ^ i;
    }

    @Override
    public final String toString() {
        return getKey() + "=" + getValue();
    }
}
