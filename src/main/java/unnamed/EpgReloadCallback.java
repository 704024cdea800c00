package unnamed;

/**
 * Holds the EPG sources screen whose reloaded source gets its channels mapped again (MultiTaskRunnable 14).
 */
public final class EpgReloadCallback {
    /**
     * Typed as Object, so the screen's type is not checked here.
     */
    public final Object target;

    public EpgReloadCallback(Object target) {
        this.target = target;
    }
}
