package unnamed;

/**
 * Holds one value.
 */
public interface ValueHolder {
    /**
     * Returns the held value; its type depends on the implementation.
     */
    Object getValue();
}
