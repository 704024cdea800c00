package unnamed;

/**
 * Last known network state of a request manager and the listener told when it changes.
 */
public final class DefaultConnectivityMonitor {
    public final RequestManagerConnectivityListener listener;
    /**
     * Starts false until a change is recorded.
     */
    public boolean isConnected;

    public DefaultConnectivityMonitor(RequestManagerConnectivityListener listener) {
        this.listener = listener;
    }
}
