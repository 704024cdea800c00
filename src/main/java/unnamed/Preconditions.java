package unnamed;

/**
 * Argument checks.
 */
public final class Preconditions {
    /** Returns the reference; a null one fails with the given code in the message. */
    public static <T> T check(T reference, int code) {
        if (reference == null) {
            // The code tells call sites apart in the message, for example "Missing required
            // reference (7)".
            throw new NullPointerException("Missing required reference (" + code + ")");
        }
        return reference;
    }
}
