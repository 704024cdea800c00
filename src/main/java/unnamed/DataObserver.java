package unnamed;

public abstract class DataObserver {
    public void onChanged() {
    }

    public abstract void onInvalidated();

    /**
     * This is abstract, unlike the other callbacks, so every subclass has to handle moves.
     */
    public abstract void onItemRangeMoved(int i, int i2);

    /**
     * By default a range change with a payload is reported as a full change.
     */
    public void onItemRangeChanged(int i, int i2, Object obj) {
        onChanged();
    }

    public void onItemRangeInserted(int i, int i2) {
    }

    public void onItemRangeRemoved(int i, int i2) {
    }

    public void onStateRestored() {
    }
}
