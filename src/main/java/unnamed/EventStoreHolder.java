package unnamed;

/**
 * Holds the event store that a deferred store operation works on.
 */
public final class EventStoreHolder {
    public final EventStore store;

    /**
     * The store is fixed when the holder is made and never replaced.
     */
    public EventStoreHolder(EventStore store) {
        this.store = store;
    }
}
