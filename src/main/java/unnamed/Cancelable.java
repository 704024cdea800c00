package unnamed;

/**
 * Something that can be cancelled and set back to its first state.
 */
public interface Cancelable {
    void cancel();

    /**
     * Returns the object to its first state, so it can be used again after cancel.
     */
    void reset();
}
