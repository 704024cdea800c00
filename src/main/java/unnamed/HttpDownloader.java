package unnamed;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Opens the HTTP connection for a download with HttpURLConnection; from a non-zero offset it asks
 * for the rest of the file with a Range header.
 */
public class HttpDownloader {
    public static final int TIMEOUT_MILLIS = 20000;

    public ServerResponse execute(String url, long offset) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("GET");
        connection.setConnectTimeout(TIMEOUT_MILLIS);
        connection.setReadTimeout(TIMEOUT_MILLIS);
        // Redirects are followed, so the final server answers the Range request.
        connection.setInstanceFollowRedirects(true);
        connection.setUseCaches(false);
        if (offset > 0L) {
            // The Range is open-ended: offset 4000 asks for "bytes=4000-".
            connection.setRequestProperty("Range", "bytes=" + offset + "-");
        }
        try {
            return new ServerResponse(connection);
        } catch (IOException e) {
            // If the response cannot be built, the connection is closed before the error goes up.
            connection.disconnect();
            throw e;
        }
    }
}
