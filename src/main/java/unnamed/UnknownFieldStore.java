package unnamed;

/**
 * The fields of a lite message that its schema does not know: count pairs of tag and value.
 */
public final class UnknownFieldStore {
    public int count;
    /**
     * tags[i] goes with values[i], so the two arrays must grow together.
     */
    public int[] tags = new int[0];
    public Object[] values = new Object[0];
}
