package unnamed;

public final class AtomicSlotUpdater extends AtomicSlot {
    public final SlotHandler handler;
    public final ParentSlotHolder parent;
    public final JobCancellation owner;
    public SlotValue value;

    public AtomicSlotUpdater(final ParentSlotHolder parent, final JobCancellation owner, final SlotHandler handler) {
        super();
        this.owner = owner;
        this.handler = handler;
        this.parent = parent;
    }

    /**
     * Swings the holder's slot from this operation to the parent on success, or to the current value on
     * failure, retrying only while the slot still points at this operation.
     */
    @Override
    public final void updateValue(final Object state, final Object failure) {
        AtomicSlotHolder holder = ((AtomicSlotHolder) state);
        boolean result = failure == null;
        AtomicSlotHolder updateParent = result ? parent : value;

        if(updateParent != null) {
            while (!AtomicSlotHolder.UPDATER.compareAndSet(holder, this, updateParent)) {
                if (AtomicSlotHolder.UPDATER.get(holder) != this) return;
            }

            if (result) {
                SlotValue next = value;
                NullChecks.checkNotNull(next);
                parent.link(next);
            }
        }
    }

    @Override
    public final SlotResult getState(final Object state) {
        return owner.getHandler() == this.handler
                ? null
                : NullChecks.FAILURE;
    }
}
