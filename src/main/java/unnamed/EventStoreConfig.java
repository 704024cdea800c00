package unnamed;

/**
 * Limits of the pending event store: events loaded per batch and the age after which events are dropped.
 */
public final class EventStoreConfig {
    public final int loadBatchSize;
    public final long maxEventAge;

    /**
     * Both values are stored as given; no range or unit is checked here.
     */
    public EventStoreConfig(int loadBatchSize, long maxEventAge) {
        this.loadBatchSize = loadBatchSize;
        this.maxEventAge = maxEventAge;
    }
}
