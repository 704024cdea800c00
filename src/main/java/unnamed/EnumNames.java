package unnamed;

/**
 * Names of the player engines and positions of the content types.
 */
public final class EnumNames {
    public static final String[] ENGINES = {"DEFAULT", "EXO", "VLC"};

    /**
     * Content types 1 live, 2 vod, 3 series, 4 catch-up have the positions 0 to 3.
     */
    public static int ordinal(int contentType) {
        // No range check: 3 (series) gives 2, and 0 gives -1.
        return contentType - 1;
    }

    public static String nameOf(int engine) {
        // An engine outside 0 to 2 throws ArrayIndexOutOfBoundsException.
        return ENGINES[engine];
    }
}
