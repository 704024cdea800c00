package unnamed;

/**
 * Tells whether the current work was interrupted.
 */
public interface RuntimeProvider {
    boolean isInterrupted();
}
