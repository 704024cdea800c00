package unnamed;

/**
 * Uploads the pending events of one transport, retrying later attempts, and reports what it drops
 * to the metrics store.
 */
public abstract class CastLoader {
    public CastLoader loader;
    public Object eventStore;
    public Object metricsStore;

    /**
     * Subclasses decide how attempt and fromScheduler affect retrying.
     */
    public abstract void load(RetryCallback transport, int attempt, boolean fromScheduler);
}
