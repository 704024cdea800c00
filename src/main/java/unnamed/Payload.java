package unnamed;

/**
 * Marks the input of a payload function.
 */
public interface Payload {
}
