package unnamed;

/**
 * State object for one suspended call; label records the resume point and spilled0/spilled1 hold
 * values kept across the suspension.
 */
public final class SuspendCallContinuation extends ContinuationImpl {
    final CoroutineOwner owner;
    Object result;
    int label;
    Object spilled0;
    Object spilled1;

    public SuspendCallContinuation(final CoroutineOwner owner, final ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // high bit marks this call as a resumption of the suspended function
        label |= 0x80000000;
        return owner.resume(this);
    }
}
