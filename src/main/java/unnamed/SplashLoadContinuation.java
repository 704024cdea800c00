/*
 * Holds the suspend state of one owner call. On resume it stores the result, sets the label's sign
 * bit and re-enters the owner's continueSuspend with itself.
 */
package unnamed;

public final class SplashLoadContinuation extends ContinuationImpl {
    int label;
    final CoroutineOwner owner;
    Object result;
    Object savedValue;

    public SplashLoadContinuation(CoroutineOwner coroutineOwner, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.owner = coroutineOwner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.continueSuspend(this);
    }
}
