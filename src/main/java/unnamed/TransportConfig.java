package unnamed;

import com.google.firebase.encoders.DataEncoder;

/**
 * How uploads are sent: the encoder that writes a payload as JSON and the read timeout in milliseconds.
 */
public final class TransportConfig {
    public final DataEncoder encoder;
    public final int readTimeout;

    /**
     * Stored as given; neither the encoder nor the timeout's range is checked.
     */
    public TransportConfig(DataEncoder encoder, int readTimeout) {
        this.encoder = encoder;
        this.readTimeout = readTimeout;
    }
}
