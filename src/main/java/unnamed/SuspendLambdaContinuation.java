/*
 * Continuation for a suspendable execute call on CoroutineOwner. It keeps the resume label, the
 * result, and five L$ slots for values carried across suspension points.
 */
package unnamed;

public final class SuspendLambdaContinuation extends ContinuationBase {
    int label;
    final CoroutineOwner this$0;
    Object result;

    Object L$0;
    Object L$1;
    Object L$2;
    Object L$3;
    Object L$4;

    public SuspendLambdaContinuation(CoroutineOwner owner, ContinuationBase continuation) {
        super(continuation);
        this.this$0 = owner;
    }

    /**
     * On resume it stores the resumed value, sets the sign bit of label, and calls execute again
     * with this same continuation rather than a new one.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this$0.execute(null, this);
    }
}
