package unnamed;

import java.io.IOException;

/**
 * Sends one upload request and answers with the server's response.
 */
public interface RequestSender {
    /**
     * Network failures come out as IOException, not as a response.
     */
    TransportResponse sendRequest(Object request) throws IOException;
}
