/*
 * Wraps a ContextElement: getElement returns the inherited element, and clone returns whatever
 * copy produces.
 */
package unnamed;

public final class WrappedCloneable extends ElementHolder implements Copyable {
    public WrappedCloneable(ContextElement contextElement) {
        super(contextElement);
    }

    @Override
    public final ContextElement getElement() {
        return element;
    }

    @Override
    public final Object clone() {
        return copy();
    }
}
