package unnamed;

/**
 * Told when an app update run has ended, whether installed, failed or cancelled.
 */
public interface UpdateCallback {
    /**
     * Takes no result, so the callback cannot tell install, failure and cancel apart.
     */
    void onUpdate();
}
