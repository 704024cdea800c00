/*
 * Wraps a context element in the coroutine base class and answers clone() by delegating to
 * duplicate().
 */
package unnamed;

public final class CloneableHolder extends AbstractCoroutine implements Copyable {

	@Override
	public final ContextElement getElement() {
		return element;
	}

	@Override
	public final Object clone() {
		return duplicate();
	}

	public CloneableHolder(ContextElement element) {
		super(element);
	}
}
