package unnamed;

/**
 * Marks a holder of keys.
 */
public interface KeyHolder {
}
