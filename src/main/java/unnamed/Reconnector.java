package unnamed;

/**
 * Something that connects again when told.
 */
public interface Reconnector {
    /**
     * Returns nothing, so the caller learns nothing of how the attempt went.
     */
    void reconnect();
}
