package unnamed;

/**
 * A menu choice bound to one row: the row's position, the kind of menu and the long-click context
 * that opened it.
 */
public final class PlayStreamAction {
    public final int position;
    public final int kind;
    public final ClickContext menu;

    /**
     * Values are kept as given; the position is not checked against any list.
     */
    public PlayStreamAction(int position, int kind, ClickContext menu) {
        this.position = position;
        this.kind = kind;
        this.menu = menu;
    }
}
