/*
 * Scores how well the start of the input reads as UTF-16 in the byte order chosen at construction.
 * Up to the first 30 bytes are read as two-byte code units. A byte order mark as the first unit
 * gives full confidence at once. Otherwise a score starting at 10 is passed through the shared
 * updateConfidence for each unit, stopping early at 0 or 100. A result object is returned only for
 * a positive score, and null otherwise.
 */
package unnamed;

/**
 * Scores input as UTF-16 in one byte order (0 for big endian, otherwise little endian).
 */
public final class Utf16Prober extends ByteDecoderBase {
    public final int byteOrder;

    public Utf16Prober(int order) {
        super();
        this.byteOrder = order;
    }

    @Override
    public final ProbeResult detect(ProbeInput input) {
        switch (this.byteOrder) {
            case 0: {
                byte[] bytes = input.rawInput;
                // Only whole pairs are read, so with 5 bytes the units at 0 and 2 are checked and
                // the last byte is ignored.
                int limit = Math.min(bytes.length, 30);
                int confidence = 10;
                int result = 0;
                for (int index = 0; index < limit - 1; index += 2) {
                    int codeUnit = (bytes[index] & 0xff) << 8 | bytes[index + 1] & 0xff;
                    // a leading byte order mark settles it
                    if (index == 0 && codeUnit == 65279) {
                        confidence = 100;
                        break;
                    }
                    confidence = ByteDecoderBase.updateConfidence(codeUnit, confidence);
                    if (confidence == 0 || confidence == 100) {
                        break;
                    }
                }
                // Input shorter than 4 bytes counts only with a byte order mark; two bytes without
                // one give result 0 and a null return.
                if (limit >= 4 || confidence >= 100) {
                    result = confidence;
                }
                return result > 0 ? new ProbeResult(input, this, result) : null;
            }
            default: {
                byte[] bytes = input.rawInput;
                int limit = Math.min(bytes.length, 30);
                int confidence = 10;
                int result = 0;
                for (int index = 0; index < limit - 1; index += 2) {
                    // Little-endian pairing: the second byte of each pair is the high byte.
                    int codeUnit = (bytes[index + 1] & 0xff) << 8 | bytes[index] & 0xff;
                    // a leading byte order mark settles it
                    if (index == 0 && codeUnit == 65279) {
                        confidence = 100;
                        break;
                    }
                    confidence = ByteDecoderBase.updateConfidence(codeUnit, confidence);
                    if (confidence == 0 || confidence == 100) {
                        break;
                    }
                }
                if (limit >= 4 || confidence >= 100) {
                    result = confidence;
                }
                return result > 0 ? new ProbeResult(input, this, result) : null;
            }
        }
    }

    @Override
    public final String getCharsetName() {
        switch (this.byteOrder) {
            case 0: {
                // Both names are standard Java charsets that can be used to decode the input.
                return "UTF-16BE";
            }
            default: {
                return "UTF-16LE";
            }
        }
    }
}
