package unnamed;

/**
 * A load that a request tracker can pause and begin again.
 */
public interface Request {
    boolean isComplete();

    boolean isCancelled();

    /**
     * A tracker stops a load with pause and starts it again with begin.
     */
    void pause();

    void begin();
}
