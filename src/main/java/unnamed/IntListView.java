package unnamed;

import java.util.AbstractList;
import java.util.RandomAccess;

/**
 * A list view over an int array.
 */
public abstract class IntListView extends AbstractList<Integer> implements RandomAccess {
}
