package unnamed;

/**
 * The screen that plays a stream picked in a dialog, and that dialog.
 */
public final class StreamDialogHolder {
    /**
     * Both are kept untyped, and users cast them back.
     */
    public final Object owner;
    public final Object payload;

    public StreamDialogHolder(Object owner, Object payload) {
        this.owner = owner;
        this.payload = payload;
    }
}
