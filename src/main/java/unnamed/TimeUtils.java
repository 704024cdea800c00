package unnamed;

/** Duration texts of the panel ("5400", "01:30:00", "90:00") read as seconds. */
public final class TimeUtils {
    private TimeUtils() {
    }

    /** Seconds in a duration given as plain seconds or as [h:]mm:ss; 0 when it cannot be read. */
    public static long parseDuration(String text) {
        if (text == null || text.trim().isEmpty()) {
            return 0L;
        }
        long seconds = 0L;
        try {
            for (String part : text.trim().split(":")) {
                // Each part shifts the total by 60: "01:30:00" gives (1*60+30)*60+0 = 5400, and
                // "90:00" gives 5400 too.
                seconds = seconds * 60L + Long.parseLong(part.trim());
            }
        } catch (NumberFormatException e) {
            // Any part that is not a number, including an empty part as in "1::2", makes the whole
            // result 0.
            return 0L;
        }
        return seconds;
    }
}
