package unnamed;

public final class StringScan {
    /** The index of the first character in [pos, limit) that is one of delimiters, else limit. */
    public static int delimiterOffset(int pos, int limit, String input, String delimiters) {
        // limit is exclusive and pos at or past limit returns limit at once; both must lie within
        // input.
        for (int i = pos; i < limit; i++) {
            if (delimiters.indexOf(input.charAt(i)) != -1) {
                return i;
            }
        }
        return limit;
    }
}
