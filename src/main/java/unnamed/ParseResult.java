package unnamed;

/**
 * What parsing a catalogue gave: the categories kept, the records read and the first error, if any.
 */
public final class ParseResult {
    public final int count;
    public final int total;
    public final String error;

    public ParseResult(int count, int total, String error) {
        this.count = count;
        this.total = total;
        this.error = error;
    }

    /**
     * For results where the kept count and the total read are the same.
     */
    public ParseResult(int count, String error) {
        this(count, count, error);
    }
}
