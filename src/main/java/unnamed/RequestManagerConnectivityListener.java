package unnamed;

/**
 * Links a connectivity monitor to the request tracker whose loads restart when the network comes
 * back.
 */
public final class RequestManagerConnectivityListener {
    public final RequestTracker requestTracker;

    public RequestManagerConnectivityListener(RequestTracker requestTracker) {
        // Holds only the tracker; nothing here restarts any load.
        this.requestTracker = requestTracker;
    }
}
