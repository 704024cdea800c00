/*
 * Completion handler that walks a parent's children one at a time before finalizing the shared
 * ChainedJob state. When the walk stops at a child, the fresh handler attached to that child later
 * resumes the walk from the node after it.
 */
package unnamed;

public final class CancellationChainHandler extends CancelHandler {

    public final ChainedJob state;
    public final JobBlock block;
    public final JobNode parent;
    public final Object value;

    public CancellationChainHandler(ChainedJob state, JobBlock block, JobNode parent, Object obj) {
        this.state = state;
        this.block = block;
        this.parent = parent;
        this.value = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        this.handleException((Throwable) obj);
        return UnitResult.INSTANCE;
    }

    @Override
    public final void handleException(Throwable th) {
        JobNode nodeA;
        ChainedJob state = this.state;
        // getClass throws NullPointerException early if state is null.
        state.getClass();
        JobNode cur = this.parent;
        JobBlock block = this.block;
        Object value = this.value;
        nodeA = ChainedJob.nextChild(cur);
        if (nodeA != null) {
            while (true) {
                JobNode nextNode = nodeA;
                // A result other than NONE ends this walk here, and the new handler, once invoked,
                // carries it on from nodeA.
                if (ByteUtils.attachHandler(
                        nextNode.job, false,
                        new CancellationChainHandler(state, block, nodeA, value),
                        1
                ) != CoroutineSuspended.NONE) {
                    return;
                }
                nodeA = ChainedJob.nextChild(nodeA);
                if (nodeA == null) break;
            }
        }
        // Reached only when no child remains to wait on.
        state.afterCompletion(state.finalStateFor(block, value));
    }
}
