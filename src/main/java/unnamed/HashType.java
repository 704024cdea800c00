package unnamed;

/**
 * Hash functions, in the order of their numbers in Tink's key protos.
 */
public enum HashType {
    /**
     * The ordinals must match the proto numbers, so the order may not change.
     */
    UNKNOWN_HASH, SHA1, SHA384, SHA256, SHA512, SHA224
}
