/*
 * Base observer whose optional callbacks do nothing by default; subclasses must supply
 * onInvalidated and onItemRangeMoved, and range-change notices fall through to onChanged.
 */
package unnamed;

public abstract class DataObserver {
    public void onChanged() {
    }

    public abstract void onInvalidated();

    public abstract void onItemRangeMoved(int fromPosition, int toPosition);

    /**
     * The payload is ignored, so a subclass overriding only onChanged still hears about every
     * range change.
     */
    public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
        onChanged();
    }

    public void onItemRangeInserted(int positionStart, int itemCount) {
    }

    public void onItemRangeRemoved(int positionStart, int itemCount) {
    }

    public void onStateRestored() {
    }
}
