package unnamed;

import java.net.URL;

/**
 * A request to show an image whose bytes are read from a URL.
 */
public final class ImageLoadRequest {
    public final Request imageRequest;

    public ImageLoadRequest(Request imageRequest) {
        this.imageRequest = imageRequest;
    }

    public interface Request {
        URL getSource();
    }
}
