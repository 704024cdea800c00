package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * The server's answer to one download request: status code, the size of the body, and the body.
 */
public final class ServerResponse {
    public final HttpURLConnection connection;
    public final int code;
    // Length of this body, -1 when the server sends none.
    public final long contentLength;
    // Size of the whole file, from Content-Range on a partial answer; -1 when unknown.
    public final long totalLength;

    public ServerResponse(HttpURLConnection connection) throws IOException {
        this.connection = connection;
        this.code = connection.getResponseCode();
        this.contentLength = connection.getContentLengthLong();
        // The total stays -1 without a Content-Range header or without a '/' in it.
        long total = -1L;
        String range = connection.getHeaderField("Content-Range");
        if (range != null && range.lastIndexOf('/') >= 0) {
            // "bytes 100-999/1000"; the part after '/' is "*" when the size is unknown.
            try {
                // For example, "bytes 0-499/1000" gives 1000. A "*" fails to parse and leaves -1.
                total = Long.parseLong(range.substring(range.lastIndexOf('/') + 1).trim());
            } catch (NumberFormatException e) {
                total = -1L;
            }
        }
        this.totalLength = total;
    }

    public boolean isSuccessful() {
        // Only 200 for a whole body and 206 for a range count as success; every other code is a
        // failure.
        return this.code == HttpURLConnection.HTTP_OK || this.code == HttpURLConnection.HTTP_PARTIAL;
    }

    public InputStream getBody() throws IOException {
        return this.connection.getInputStream();
    }

    public void close() {
        this.connection.disconnect();
    }
}
