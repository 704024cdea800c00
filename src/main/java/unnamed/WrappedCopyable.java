/*
 * A coroutine built on one context element; getContext returns the inherited context field and
 * clone delegates to copy.
 */
package unnamed;

public final class WrappedCopyable extends AbstractCoroutine implements Copyable {

    @Override
    public final ContextElement getContext() {
        return this.context;
    }

    @Override
    public final Object clone() {
        return this.copy();
    }
    public WrappedCopyable(ContextElement context) {
        super(context);
    }
}
