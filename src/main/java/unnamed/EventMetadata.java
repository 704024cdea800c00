package unnamed;

/**
 * One metadata entry stored for a pending event.
 */
public final class EventMetadata {
    public final String key;
    public final String value;

    /**
     * A fixed key and value pair that cannot change after construction.
     */
    public EventMetadata(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
