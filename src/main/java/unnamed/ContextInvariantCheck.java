/*
 * Acts as a two-argument fold step that checks an emission's context against the collector's
 * context, one element at a time. Given a running count and one element, it looks up the
 * collector's element with the same key. A job element must descend from the collector's job, or
 * an IllegalStateException is thrown; any other element must be the identical instance. A match
 * returns count + 1, and a mismatched non-job element returns Integer.MIN_VALUE.
 */
package unnamed;

public final class ContextInvariantCheck extends ProviderWrapper implements Host {
    final ContextCollector $this_checkContext;

    public ContextInvariantCheck(ContextCollector flowCollectorAdapter) {
        super(2);
        this.$this_checkContext = flowCollectorAdapter;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        final int count = ((Number) o).intValue();
        final ContextElement anonFun = (ContextElement) o1;
        final ContextKey key = anonFun.getKey();
        // Null when the collector has no element for this key; a non-job element then never
        // matches.
        final ContextElement collectorElement = $this_checkContext.collectContext.get(key);

        // The job element must belong to the collector's job
        if (key == DashboardFocusGroup.JOB_KEY) {
            return isRelatedJob((JobKey) collectorElement,
                                (JobKey) anonFun, count);
        } else {
            // Any other element must be the very same instance
            if (anonFun != collectorElement) return Integer.MIN_VALUE;
            return count + 1;
        }
    }

    /**
     * Walks up from the emitting job through scope coroutines until the collector's job
     * is reached, and fails if it is not.
     */
    private Integer isRelatedJob(JobKey mine, JobKey emitting, int count) {
        JobKey currentJob = emitting;
        while (true) {
            if (currentJob == null) {
                break;
            }
            // Climbs only through continuation keys, using each one's parent handle. For example,
            // a scope coroutine whose parent is mine matches after one step.
            if (currentJob == mine || !(currentJob instanceof ContinuationKey)) {
                break;
            }
            ChainedJob continuation = (ChainedJob) currentJob;
            final ChildHandle it = (ChildHandle) ChainedJob.PARENT_HANDLE.get(continuation);
            if (it != null) {
                currentJob = it.getParent();
                continue;
            }
            currentJob = null;
        }
        if (currentJob != mine) {
            throw new IllegalStateException(("Flow invariant is violated:\n" +
                                             "\t\tEmission from another coroutine is detected.\n" +
                                             "\t\tChild of " + currentJob + ", expected child of " + mine + ".\n" +
                                             "\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n" +
                                             "\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'").toString());
        }
        // When both jobs are null the loop stops at once, nothing is thrown and count is returned
        // unchanged.
        return mine != null ? count + 1 : count;
    }
}
