package unnamed;

/**
 * Receives one result of the download engine (a download list, a request, an error) on the main
 * thread.
 */
public interface FetchImpl2 {
    /**
     * The result may be of several types, so the receiver must check which one it got.
     */
    void onResult(Object result);
}
