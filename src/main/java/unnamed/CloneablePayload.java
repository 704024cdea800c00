/*
 * Wraps a ContextElement in an AbstractCoroutine; clone returns duplicate() and getValue returns
 * the inherited element field.
 */
package unnamed;

public final class CloneablePayload extends AbstractCoroutine implements Copyable {
    @Override
    public final ContextElement getValue() {
        return element;
    }

    @Override
    public final Object clone() {
        return duplicate();
    }

    public CloneablePayload(ContextElement contextHolder) {
        super(contextHolder);
    }
}
