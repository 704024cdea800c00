/*
 * Holds one Delegate in a final field as a DelegateSource.
 */
package unnamed;

public final class DelegateHolder implements DelegateSource {
    public final Delegate delegate;

    public DelegateHolder(Delegate delegate) {
        this.delegate = delegate;
    }
}
