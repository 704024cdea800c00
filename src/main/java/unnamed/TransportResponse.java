package unnamed;

import java.net.URL;

/**
 * The answer to an upload: HTTP status, the redirect target if any, and how long to wait before the next request.
 */
public final class TransportResponse {
    public final int code;
    public final URL redirectUrl;
    public final long nextRequestMillis;

    /**
     * Stored as given; redirectUrl may be null when the server did not redirect.
     */
    public TransportResponse(int code, URL redirectUrl, long nextRequestMillis) {
        this.code = code;
        this.redirectUrl = redirectUrl;
        this.nextRequestMillis = nextRequestMillis;
    }
}
