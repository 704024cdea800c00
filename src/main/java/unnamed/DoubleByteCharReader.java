/*
 * Reads one possibly multi-byte character into the decoder state, packing its bytes big-endian
 * into value and flagging trail bytes below 161 as malformed.
 */
package unnamed;

public abstract class DoubleByteCharReader extends ByteDecoderBase {
    @Override
    public final boolean readNextChar(DecoderState decoderState, ByteSource byteSource) {
        decoderState.malformed = false;
        int firstByte = decoderState.readByte(byteSource);
        decoderState.value = firstByte;
        if (firstByte < 0) {
            decoderState.endOfInput = true;
        } else if (firstByte > 141) {
            int secondByte = decoderState.readByte(byteSource);
            decoderState.value = (decoderState.value << 8) | secondByte;
            if (firstByte >= 161 && firstByte <= 254) {
                if (secondByte < 161) {
                    decoderState.malformed = true;
                }
            } else if (firstByte == 142) {
                if (secondByte < 161) {
                    decoderState.malformed = true;
                }
            } else if (firstByte == 143) {
                // Lead byte 143 takes a third byte, and only that third byte is checked.
                int thirdByte = decoderState.readByte(byteSource);
                decoderState.value = (decoderState.value << 8) | thirdByte;
                if (thirdByte < 161) {
                    decoderState.malformed = true;
                }
            }
        }
        // Returns false only once the input has ended.
        return true ^ decoderState.endOfInput;
    }
}
