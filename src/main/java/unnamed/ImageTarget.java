package unnamed;

/** A kind-tagged object handed to a listener, which reads the target it holds. */
public final class ImageTarget {
    public final int kind;
    public final Object target;

    public ImageTarget(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
