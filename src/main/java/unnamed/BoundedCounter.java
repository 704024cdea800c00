/*
 * Pairs the int value kept by IntBase with a maxSize and a count that starts at zero.
 */
package unnamed;

public final class BoundedCounter extends IntBase {
    public int maxSize;
    public int count;

    public BoundedCounter(final int value, final int maxSize) {
        super(value);
        this.maxSize = maxSize;
        this.count = 0;
    }
}
