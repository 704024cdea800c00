/*
 * Two parallel arrays of size i, one of plain objects and one of Slot entries, start all null.
 */
package unnamed;

public final class IndexedSlots {
    public final Object[] slots;
    public final Slot[] values;

    public IndexedSlots(int i, CallerContext scope) {
        this.slots = new Object[i];
        this.values = new Slot[i];
    }
}
