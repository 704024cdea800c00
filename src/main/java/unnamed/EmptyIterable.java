/*
 * Every iterator() call returns the same shared AppUtils.mainGate object.
 */
package unnamed;

import java.util.Iterator;

public final class EmptyIterable implements Iterable {
    @Override
    public final Iterator iterator() {
        return AppUtils.mainGate;
    }
}
