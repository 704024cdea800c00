/*
 * Continuation for a suspending call on the owner. Resuming stores the result, sets label's top
 * bit, and re-enters execute with this continuation.
 */
package unnamed;

public final class SuspendContinuation
  extends ContinuationImpl
{
  Object L$0;
  Object L$1;
  Object L$2;
  int label;
  final CoroutineOwner this$0;
  Object result;
  
  public SuspendContinuation(CoroutineOwner owner, ContinuationImpl completion)
  {
    super(completion);
    this$0 = owner;
  }
  
  @Override
  public final Object invokeSuspend(Object result)
  {
    this.result = result;
    label |= 0x80000000;
    return this$0.execute(null, null, this);
  }
}
