/*
 * Holds int constants under attribute-style names. recyclerViewStyle is assigned in the static
 * initializer, and the rest are initialized in their declarations.
 */
package unnamed;

public abstract class RecyclerViewAttr {
    public static final int fastScrollEnabled = 2130969106;
    public static final int fastScrollHorizontalThumbDrawable = 2130969107;
    public static final int fastScrollHorizontalTrackDrawable = 2130969108;
    public static final int fastScrollVerticalThumbDrawable = 2130969109;
    public static final int fastScrollVerticalTrackDrawable = 2130969110;
    public static final int layoutManager = 2130969346;
    /**
     * Assigned in the static initializer, so it is not a compile-time constant: it is read at
     * runtime and cannot be a switch case label.
     */
    public static final int recyclerViewStyle;
    public static final int reverseLayout = 2130969722;
    public static final int spanCount = 2130969808;
    public static final int stackFromEnd = 2130969814;

    static {
        recyclerViewStyle = 2130969708;
    }
}
