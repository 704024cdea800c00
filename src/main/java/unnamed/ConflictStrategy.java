package unnamed;

/**
 * Defines the behavior when new attempts to enqueue a request conflicts with an existing one.
 */
public enum ConflictStrategy {

    REPLACE_EXISTING(0),
    INCREMENT_FILE_NAME(1),
    DO_NOT_ENQUEUE_IF_EXISTING(2),
    UPDATE_ACCORDINGLY(3);

    /**
     * Each constant carries an explicit numeric code, so reordering the constants does not change
     * getValue().
     */
    private final int value;

    ConflictStrategy(final int _value) {
        value = _value;
    }

    public final int getValue() {
        return value;
    }
}
