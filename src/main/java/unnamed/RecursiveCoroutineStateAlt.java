/*
 * A coroutine tied to one context element; getContext returns the inherited context and clone
 * delegates to copyCoroutine.
 */
package unnamed;

public final class RecursiveCoroutineStateAlt extends AbstractCoroutine implements Copyable {
    @Override
    public final ContextElement getContext() {
        return context;
    }

    @Override
    public final Object clone() {
        return copyCoroutine();
    }

    public RecursiveCoroutineStateAlt(ContextElement contextElement) {
        super(contextElement);
    }
}
