/*
 * Pairs a schema provider, a descriptor string and an object array. The constructor decodes an int
 * of flags from the string's leading chars, and getSyntax reads bit 0 of those flags.
 */
package unnamed;

public final class RawMessageInfo {
    public final LwProvider schema;
    public final String info;
    public final int flags;
    public final Object[] objects;

    // The flags are packed into the leading chars of info, 13 bits per char while the char is >= 0xD800.
    public RawMessageInfo(
            LwProvider schema, String info, Object[] objects) {
        this.schema = schema;
        this.info = info;
        this.objects = objects;
        // An empty info throws StringIndexOutOfBoundsException here. Example: a first char 0xD801
        // keeps 1, then a next char 3 ends the loop, and flags becomes 1 | (3 << 13) = 24577.
        int value = info.charAt(0);
        if (value < 55296) {
            this.flags = value;
        } else {
            int result = value & 8191;
            int stride = 1;
            int shift;
            for (shift = 13; true; shift += 13) {
                value = info.charAt(stride);
                if (value < 55296) {
                    break;
                }
                result |= (value & 8191) << shift;
                stride++;
            }
            this.flags = result | (value << shift);
        }
    }

    public final LwProvider getSchema() {
        return schema;
    }

    public final Object[] getObjects() {
        return objects;
    }

    public final String getInfo() {
        return info;
    }

    /**
     * Flags with bit 0 set give 1, and any other value, such as 24576, gives 2.
     */
    public final int getSyntax() {
        return (this.flags & 1) == 1 ? 1 : 2;
    }
}
