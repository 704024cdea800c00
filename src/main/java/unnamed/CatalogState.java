package unnamed;

/** Whether the catalogue read from the cache at start-up parsed cleanly. */
public final class CatalogState {
    /**
     * volatile, so a write from the loading thread is seen at once by other threads.
     */
    public static volatile boolean cacheTrusted = true;

    private CatalogState() {
    }
}
