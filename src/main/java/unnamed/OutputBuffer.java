package unnamed;

/**
 * A growing byte buffer that is written one byte at a time.
 */
public interface OutputBuffer {
    /**
     * Appends one byte; the buffer grows as needed.
     */
    void writeByte(int b);
}
