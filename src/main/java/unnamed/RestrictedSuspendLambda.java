/*
 * Base for lambdas whose completion must use the DefaultDispatcher.INSTANCE context. The
 * constructor rejects any other non-null completion, the class reports that instance as its own
 * context, and arity is fixed at 2.
 */
package unnamed;

/**
 * Base class for restricted suspending lambdas, whose completion must use the empty context.
 */
public abstract class RestrictedSuspendLambda extends SuspendLambdaFactory implements ArityProvider {
    private final int arity;

    public RestrictedSuspendLambda(Continuation completion) {
        super(completion);
        if (completion != null && completion.getContext() != DefaultDispatcher.INSTANCE) {
            throw new IllegalArgumentException("Coroutines with restricted suspension must have EmptyCoroutineContext");
        }
        this.arity = 2;
    }

    @Override
    public final int getArity() {
        return arity;
    }

    @Override
    public final CallerContext getContext() {
        return DefaultDispatcher.INSTANCE;
    }

    @Override
    public final String toString() {
        // Without a completion the lambda is rendered by LambdaRenderer.
        if (getCompletion() == null) {
            return LambdaRenderer.render(this);
        } else {
            return super.toString();
        }
    }
}
