package unnamed;

/**
 * A general interface to provide stateful drawable behavior.
 */
public interface StatefulDrawable2 {

    /**
     * Sets the state of the drawable.
     * @param state the state to use, a set of view state specifiers (for example,pressed / focused)
     * @return true if the state changed.
     */
    boolean onStateChange(int[] state);

    /**
     * Returns the state of the drawable.
     *
     * @return an array of view states
     */
    int[] getState();

    /**
     * Refresh the current drawable state.
     * @see #onStateChange(int[])
     */
    void refreshState();
}
