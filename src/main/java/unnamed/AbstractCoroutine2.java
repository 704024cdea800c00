/*
 * A base coroutine that is also a job. It joins the parent job found in the caller's context, then
 * publishes a context that also holds itself. start() runs a two-argument block in one of four
 * modes. resumeWith() turns the block's result or failure into the job's completion state.
 */
package unnamed;

public abstract class AbstractCoroutine2 extends ChainedJob implements Resumable, ContextOwner {
    public final CallerContext context;

    public AbstractCoroutine2(CallerContext callerContext, boolean active) {
        super(active);
        // The parent is looked up in the caller's context before this coroutine is added to it, so
        // the coroutine can never find itself as its own parent.
        initParentJob((JobKey) callerContext.get(DashboardFocusGroup.key));
        // Adding this job to the caller's context means code running inside it gets this coroutine
        // when it looks up the job key.
        this.context = callerContext.plus(this);
    }

    @Override
    public final void onCompletionInternal(Object obj) {
        if (obj instanceof ExceptionalCompletion) {
            ExceptionalCompletion completedExceptionally = (ExceptionalCompletion) obj;
            Throwable th = completedExceptionally.cause;
            completedExceptionally.getClass();
            ExceptionalCompletion.handled.get(completedExceptionally);
        }
    }

    /** Starts the block with the given start mode: default, lazy, atomic or undispatched. */
    public final void start(int startMode, AbstractCoroutine2 receiver, Host host) {
        Object createFailure;
        // classify() reduces startMode to 0–3. Mode 1 has no branch, so the block is not started
        // at all; any other value throws.
        int mode = ModeUtils.classify(startMode);
        if (mode != 0) {
            if (mode != 1) {
                if (mode == 2) {
                    AnimationBase.wrap(((SuspendLambdaFactory) host).create(receiver, this)).resumeWith(UnitResult.value);
                } else if (mode == 3) {
                    try {
                        CallerContext callerContext = this.context;
                        // The thread context is updated before the block is invoked inline. The
                        // finally step restores the saved state even if the block throws.
                        Object oldState = FocusRouter.updateThreadContext(callerContext, (Object) null);
                        try {
                            RuntimeHelpers.verifyArity(2, host);
                            createFailure = host.invoke(receiver, this);
                        } finally {
                            FocusRouter.restoreThreadContext(callerContext, oldState);
                        }
                    } catch (Throwable th) {
                        // A throw from the block is not propagated. It becomes a failure result
                        // that resumeWith() handles the same way as a normal result.
                        createFailure = RuntimeHelpers.wrapFailure(th);
                    }
                    // If the block suspended, it completes later through its own resumeWith()
                    // call, so finishing here would complete the job twice.
                    if (createFailure != SuspendMarkers.COROUTINE_SUSPENDED) {
                        resumeWith(createFailure);
                    }
                } else {
                    throw new JobCancelledException();
                }
            }
        } else {
            NullChecks.invokeDirect(host, receiver, this);
        }
    }

    @Override
    public final CallerContext getCoroutineContext() {
        return this.context;
    }

    @Override
    public final CallerContext getContext() {
        return this.context;
    }

    @Override
    public final String cancellationExceptionMessage() {
        // The simple class name is used, so a subclass named Loader gives "Loader was cancelled".
        return getClass().getSimpleName().concat(" was cancelled");
    }

    @Override
    public final void resumeWith(Object obj) {
        Throwable exception = ResultUtils.exceptionOrNull(obj);
        // A failed result is wrapped as an ExceptionalCompletion with its handled flag false. A
        // successful value is passed on unchanged.
        Object makeCompletion = makeCompletion(exception != null ? new ExceptionalCompletion(exception, false) : obj);
        // UNDECIDED means makeCompletion() did not settle a final state, so afterResume() is
        // skipped.
        if (makeCompletion == AppUtils3.UNDECIDED) {
            return;
        }
        afterResume(makeCompletion);
    }

    @Override
    public final void handleOnCompletionException(JobCancelledException cancellationException) {
        NullChecks.linkCancellation(this.context, cancellationException);
    }
}
