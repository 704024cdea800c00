package unnamed;

/**
 * Turns a stored value into its text form.
 */
public interface ValueConverter {
    /**
     * Takes any stored value; each implementation decides the text.
     */
    String asString(Object value);
}
