/*
 * Boxes one mutable Object in a Serializable holder.
 */
package unnamed;

import java.io.Serializable;

public final class ObjectHolder implements Serializable {
    public Object element;

    @Override
    public final String toString() {
        // String.valueOf yields "null" when element is null.
        return String.valueOf(element);
    }
}
