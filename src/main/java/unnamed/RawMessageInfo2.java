/*
 * Holds a default message instance, an info string and an object array. The constructor decodes a
 * variable-length number from the first characters of info into flags, and getSyntax reads bit 0
 * of it. An empty info throws at charAt(0).
 */
package unnamed;

public final class RawMessageInfo2 {
    public final ProtoMessage defaultInstance;
    public final String info;
    public final Object[] objects;
    public final int flags;

    public RawMessageInfo2(ProtoMessage protoMessage, String infoText, Object[] objArr) {
        this.defaultInstance = protoMessage;
        this.info = infoText;
        this.objects = objArr;
        char charAt = infoText.charAt(0);
        // A first char below 0xD800 is the whole value.
        if (charAt < 55296) {
            this.flags = charAt;
            return;
        }
        // Values at or above 0xD800 continue in the next chars, 13 bits each
        int result = charAt & 8191;
        int shift = 13;
        int position = 1;
        while (true) {
            int nextPosition = position + 1;
            char charAt2 = infoText.charAt(position);
            if (charAt2 >= 55296) {
                result |= (charAt2 & 8191) << shift;
                shift += 13;
                position = nextPosition;
            } else {
                // For example, chars 0xE001 then 0x0002 give result 1, then 1 | (2 << 13) = 16385.
                this.flags = result | (charAt2 << shift);
                return;
            }
        }
    }

    public final ProtoMessage getDefaultInstance() {
        return this.defaultInstance;
    }

    public final int getSyntax() {
        // Bit 0 set yields 1 and clear yields 2; for example, flags 16385 gives 1.
        return (this.flags & 1) != 1 ? 2 : 1;
    }

    public final String getInfo() {
        return this.info;
    }

    public final Object[] getObjects() {
        return this.objects;
    }
}
