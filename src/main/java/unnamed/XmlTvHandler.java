package unnamed;

/**
 * Receives the channels and programmes of an XMLTV document as they are read; false stops the reading.
 */
public interface XmlTvHandler {
    boolean onChannel(String id, String displayName);

    /**
     * Start and stop are raw XMLTV text, empty when absent.
     */
    boolean onProgramme(String channelId, String start, String stop, String title, String description);
}
