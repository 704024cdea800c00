package unnamed;

import java.net.URL;

/**
 * One batch of events to post: where to, its payload and the optional API key.
 */
public final class UploadRequest {
    public final URL url;
    public final Object payload;
    public final String apiKey;

    /**
     * apiKey may be null when no key is sent; all fields are stored as given.
     */
    public UploadRequest(URL url, Object payload, String apiKey) {
        this.url = url;
        this.payload = payload;
        this.apiKey = apiKey;
    }
}
