package unnamed;

/**
 * Base class for suspending lambdas with a fixed arity. Without a completion it is
 * rendered as a lambda by {@link #toString()}.
 */
public abstract class Session extends BaseContinuation implements HasArity {
    private final int arity;

    public Session(int arity, CoroutineCallback completion) {
        super(completion);
        this.arity = arity;
    }

    @Override // unnamed.HasArity
    public int getArity() {
        return this.arity;
    }

    @Override
    public String toString() {
        // Without a completion, the object prints as its rendered lambda; once a completion is
        // attached, the superclass rendering is used.
        if (getCompletion() == null) {
            Reflections.factory.getClass();
            String rendered = LambdaRenderer.render(this);
            NullChecks.checkValueNotNull(rendered, "renderLambdaToString(...)");
            return rendered;
        }
        return super.toString();
    }
}
