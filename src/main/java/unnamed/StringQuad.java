package unnamed;

/**
 * Four strings read together: a programme's title, description, start and stop.
 */
public final class StringQuad {
    public final String first;
    public final String second;
    public final String third;
    public final String fourth;

    /**
     * Stored as given, with no null checks; the fields follow the order of the arguments.
     */
    public StringQuad(String first, String second, String third, String fourth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }
}
