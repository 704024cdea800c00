package unnamed;

/**
 * Work on the event store that runs as one unit and returns its result.
 */
public interface CriticalSection {
    /**
     * The result is untyped; callers cast it to what they expect.
     */
    Object get();
}
