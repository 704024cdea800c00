/*
 * Holds four int constants named for card view styles; only CardView is set in the static block,
 * so it is not a compile-time constant.
 */
package unnamed;

public abstract class CardViewStyles {
    public static final int Base_CardView = 2132017169;
    public static final int CardView;
    public static final int CardView_Dark = 2132017431;
    public static final int CardView_Light = 2132017432;

    static {
        CardView = 2132017430;
    }
}
