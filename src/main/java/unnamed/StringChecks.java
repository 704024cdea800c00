package unnamed;

/** Small checks on strings. */
public final class StringChecks {
    private StringChecks() {
    }

    /** True for null, empty or whitespace-only text. */
    public static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }
}
