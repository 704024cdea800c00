/*
 * Exposes the wrapped context element as the request and implements clone by delegating to the
 * inherited copyWrapper.
 */
package unnamed;

public final class CopyableWrapper extends WrapperBase implements Copyable {
    @Override
    public final ContextElement getRequest() {
        return this.wrapped;
    }

    @Override
    public final Object clone() {
        return copyWrapper();
    }

    public CopyableWrapper(ContextElement parentContext) {
        super(parentContext);
    }
}
