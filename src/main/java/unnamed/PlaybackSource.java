package unnamed;

import java.util.HashMap;

/** What the full-screen player prepares: stream, user agent, decoder mode and an optional side-loaded subtitle. */
public final class PlaybackSource {
    /**
     * Plain mutable fields: strings start null, the position 0, the flag false.
     */
    public String url;
    public String userAgent;
    public boolean forceDesktopUa;
    public String mediaType;
    public long startPositionMs;
    public int decoderMode;
    public String subtitleUrl;
    public String subtitleMimeType;
    public String subtitleLanguage;
    public String subtitleLabel;
    public HashMap headers;
}
