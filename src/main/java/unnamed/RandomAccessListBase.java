/*
 * An abstract ListBase that adds the RandomAccess and ListMarker interfaces and declares no
 * members.
 */
package unnamed;

import java.util.RandomAccess;

public abstract class RandomAccessListBase extends ListBase implements RandomAccess, ListMarker {
}
