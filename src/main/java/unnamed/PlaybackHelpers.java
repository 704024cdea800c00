package unnamed;

/** The last title handed to an external player: its content type, id and resume position. */
public final class PlaybackHelpers {
    /**
     * Static, so each launch overwrites the previous title's values.
     */
    public static String lastVodId;
    public static int lastVodType;
    public static long lastResumeMs;
}
