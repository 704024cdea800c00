package unnamed;

/**
 * A spacer between groups of the navigation menu list, with its top and bottom padding.
 */
public final class SpacerItem implements EventListener2 {
    /**
     * Both paddings are stored as given, with no unit conversion here.
     */
    public final int paddingTop;
    public final int paddingBottom;

    public SpacerItem(int paddingTop, int paddingBottom) {
        this.paddingTop = paddingTop;
        this.paddingBottom = paddingBottom;
    }
}
