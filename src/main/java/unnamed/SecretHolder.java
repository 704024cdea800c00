package unnamed;

/**
 * The password of the hidden payloads. It is not in the tree, so this holds none.
 */
public final class SecretHolder {
    /**
     * A compile-time constant, so classes using it compile the value in and must be rebuilt when
     * it changes.
     */
    public static final String password = "";
}
