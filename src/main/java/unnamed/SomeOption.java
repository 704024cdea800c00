/*
 * Wraps a single DirectoryChooserListener as a one-element ListIterable. addItem pushes it into a
 * sink, getItems returns it as a list, and toString renders it as Some(...).
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public final class SomeOption extends ListIterable {
    public final DirectoryChooserListener listener;

    public SomeOption(DirectoryChooserListener listener) {
        this.listener = listener;
    }

    @Override
    public final void addItem(ItemSink sink) {
        sink.add(listener);
    }

    @Override
    public final List getItems() {
        // Collections.singletonList is fixed at one element, so callers cannot add to or remove
        // from the returned list.
        return Collections.singletonList(listener);
    }

    @Override
    public final String toString() {
        return ListIterators.concat("Some(", listener.toString(), ")");
    }
}
