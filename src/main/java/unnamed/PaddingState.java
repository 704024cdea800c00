package unnamed;

/**
 * The padding a view had before window insets were added.
 */
public final class PaddingState {
    /**
     * start and end, not left and right, so that right-to-left layouts keep the correct sides.
     */
    public int start;
    public int top;
    public int end;
    public int bottom;

    public PaddingState(int start, int top, int end, int bottom) {
        this.start = start;
        this.top = top;
        this.end = end;
        this.bottom = bottom;
    }
}
