/*
 * Wraps a ContextElement through ElementHolder, returns that inherited element from getElement,
 * and meets Copyable by having clone return whatever the inherited duplicate() produces.
 */
package unnamed;

public final class CloneableRef extends ElementHolder implements Copyable {

    public CloneableRef(ContextElement contextElement) {
        super(contextElement);
    }

    @Override
    public final ContextElement getElement() {
        return element;
    }

    @Override // unnamed.Copyable
    public final Object clone() {

        return duplicate();
    }
}
