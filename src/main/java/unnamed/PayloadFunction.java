package unnamed;

/**
 * Turns a payload into a result.
 */
public interface PayloadFunction {
    /**
     * The result is a plain Object; no result type is fixed here.
     */
    Object apply(Payload input);
}
