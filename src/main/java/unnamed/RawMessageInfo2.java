package unnamed;

/**
 * Keeps the message's default instance, its info string and its object table. flags is decoded
 * from the leading chars of info.
 */
public final class RawMessageInfo2 {
    public final ProtoMessage defaultInstance;
    public final String info;
    public final Object[] objects;
    public final int flags;

    public RawMessageInfo2(ProtoMessage protoMessage, String str, Object[] objArr) {
        this.defaultInstance = protoMessage;
        this.info = str;
        this.objects = objArr;
        // An empty info string throws StringIndexOutOfBoundsException.
        char charAt = str.charAt(0);
        if (charAt < 55296) {
            this.flags = charAt;
            return;
        }
        // Values at or above 0xD800 continue in the next chars, 13 bits each
        int i = charAt & 8191;
        int i2 = 13;
        int i3 = 1;
        while (true) {
            int i4 = i3 + 1;
            char charAt2 = str.charAt(i3);
            if (charAt2 >= 55296) {
                i |= (charAt2 & 8191) << i2;
                i2 += 13;
                i3 = i4;
            } else {
                // For example, chars 0xE001 then 0x0002 give 1 | (2 << 13) = 16385.
                this.flags = i | (charAt2 << i2);
                return;
            }
        }
    }

    public final ProtoMessage getDefaultInstance() {
        return this.defaultInstance;
    }

    public final int getSyntax() {
        // Returns 1 when bit 1 of flags is set, and 2 otherwise.
        return (this.flags & 1) != 1 ? 2 : 1;
    }

    public final String getInfo() {
        return this.info;
    }

    public final Object[] getObjects() {
        return this.objects;
    }
}
