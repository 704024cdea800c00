/*
 * One-argument function that ignores its argument, tells the stored completion source to handle
 * completion, and returns Unit.
 */
package unnamed;

public final class ThrowableHandler extends LambdaBase implements Function1 {
	final CompletionSource outer;

	public ThrowableHandler(CompletionSource v) {
		super(1);
		this.outer = v;
	}

	@Override
	public final Object invoke(Object t) {
		this.outer.handleCompletion();
		return UnitValue.INSTANCE;
	}
}
