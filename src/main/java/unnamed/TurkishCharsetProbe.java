/*
 * Charset probe that scores a byte source against a fixed table and reports a Turkish charset
 * name. It returns null when the score is zero.
 */
package unnamed;

public final class TurkishCharsetProbe extends Id {
    public static final int[] CODE_TABLE = {2122337, 2122345, 2122357, 2122849, 2122853, 2123621, 2123873, 2124140, 2124641, 2124655, 2125153, 2125676, 2126689, 2126945, 2127461, 2128225, 6365282, 6384416, 6384737, 6384993, 6385184, 6385405, 6386208, 6386273, 6386429, 6386685, 6388065, 6449522, 6578464, 6579488, 6580512, 6627426, 6627435, 6644841, 6647328, 6648352, 6648425, 6648681, 6909029, 6909472, 6909545, 6910496, 7102830, 7102834, 7103776, 7103858, 7217249, 7217250, 7217259, 7234657, 7234661, 7234848, 7235872, 7235950, 7273760, 7498094, 7535982, 7759136, 7954720, 7958386, 16608800, 16608868, 16609021, 16642301};

    public TurkishCharsetProbe(int i) {
        super(i);
    }

    @Override
    public final xd o0(wd byteSource) {
        String str;
        // The d flag chooses the reported name: windows-1254 when set, ISO-8859-9 otherwise.
        if (byteSource.d) {
            str = "windows-1254";
        } else {
            str = "ISO-8859-9";
        }
        // The score comes from zd.K0 with the table, Id.G and byte 32. Only a nonzero result
        // produces a match.
        int confidence = zd.K0(byteSource, CODE_TABLE, Id.G, (byte) 32);
        if (confidence != 0) {
            return new xd(byteSource, confidence, str);
        }
        return null;
    }
}
