package unnamed;

/**
 * A configuration text of the maker that this tree does not hold; empty.
 */
public final class ConfigStrings {
    /**
     * Callers read this constant; it never changes at run time.
     */
    public static final String VALUE = "";
}
