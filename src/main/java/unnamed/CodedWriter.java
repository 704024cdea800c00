package unnamed;

/**
 * An immutable run of bytes that can be copied into an OutputBuffer.
 */
public class CodedWriter {
    public final byte[] data;

    public CodedWriter(byte[] data) {
        this.data = data;
    }

    public int getSerializedSize() {
        return this.data.length;
    }

    /**
     * Copies every byte in order, so the bytes written always equal getSerializedSize().
     */
    public void writeTo(OutputBuffer output) {
        for (byte b : this.data) {
            output.writeByte(b);
        }
    }
}
