/*
 * A Continuation with two fixed behaviours chosen by state. COMPLETED (state 0) throws
 * IllegalStateException from getContext and resumeWith and describes itself as already complete in
 * toString. EMPTY_CONTINUATION (state 1) returns EmptyContext and ignores every resume value.
 */
package unnamed;

public final class CompletedContinuation implements Continuation {
    public static final CompletedContinuation COMPLETED;
    public static final CompletedContinuation EMPTY_CONTINUATION;
    /**
     * The switches test only for 0, so any other value behaves like 1.
     */
    public final int state;

    static {
        CompletedContinuation completedContinuation = new CompletedContinuation(0);
        COMPLETED = completedContinuation;
        CompletedContinuation completedContinuation2 = new CompletedContinuation(1);
        EMPTY_CONTINUATION = completedContinuation2;
    }

    public CompletedContinuation(int state) {
        this.state = state;
    }

    @Override // unnamed.Continuation
    public final CoroutineContext getContext() {
        switch (this.state) {
            case 0:
                throw new IllegalStateException("This continuation is already complete");
            default:
                return EmptyContext.INSTANCE;
        }
    }

    @Override // unnamed.Continuation
    public final void resumeWith(Object obj) {
        switch (this.state) {
            case 0:
                throw new IllegalStateException("This continuation is already complete");
            default:
                return;
        }
    }

    private final void ignore(Object obj) {
    }

    @Override // java.lang.Object
    public String toString() {
        switch (this.state) {
            case 0:
                return "This continuation is already complete";
            default:
                // State 1 falls back to the class-name-and-hash form of Object.toString.
                return super.toString();
        }
    }
}
