/*
 * Holds fixed integer identifiers, one per attribute name, as public static final int fields. The
 * class is abstract and declares nothing else, so it is only read through its static fields and is
 * not instantiated directly.
 */
package unnamed;

public abstract class AttrIds {
    /**
     * These fields are compile-time constants, so their values are copied into every class that
     * reads them, and changing one means recompiling each reader.
     */
    public static final int alpha = 2130968625;
    public static final int coordinatorLayoutStyle = 2130968955;
    public static final int font = 2130969169;
    public static final int fontProviderAuthority = 2130969171;
    public static final int fontProviderCerts = 2130969172;
    public static final int fontProviderFetchStrategy = 2130969173;
    public static final int fontProviderFetchTimeout = 2130969174;
    public static final int fontProviderPackage = 2130969175;
    public static final int fontProviderQuery = 2130969176;
    public static final int fontStyle = 2130969178;
    public static final int fontVariationSettings = 2130969179;
    public static final int fontWeight = 2130969180;
    public static final int keylines = 2130969336;
    public static final int layout_anchor = 2130969347;
    public static final int layout_anchorGravity = 2130969348;
    public static final int layout_behavior = 2130969349;
    public static final int layout_dodgeInsetEdges = 2130969394;
    public static final int layout_insetEdge = 2130969403;
    public static final int layout_keyline = 2130969404;
    public static final int statusBarBackground = 2130969828;
    public static final int ttcIndex = 2130970007;
}
