/*
 * Wraps a PrioritizedRunnable in a FutureTask that can be ordered: lower priority values first,
 * and the lower sequence number first on a tie.
 */
package unnamed;

import java.util.concurrent.FutureTask;

public final class PrioritizedFutureTask extends FutureTask implements Comparable {
    public final int priority;
    public final int sequence;

    /**
     * The runnable must be a PrioritizedRunnable, or construction throws IllegalArgumentException.
     * The sequence is the tie-breaker given by the caller.
     */
    public PrioritizedFutureTask(Runnable runnable, Object obj, int i) {
        super(runnable, obj);
        if (!(runnable instanceof PrioritizedRunnable)) {
            throw new IllegalArgumentException("FifoPriorityThreadPoolExecutor must be given Runnables that implement Prioritized");
        }
        this.priority = StringUtils.checkPriority(((PrioritizedRunnable) runnable).priority);
        this.sequence = i;
    }

    /**
     * For example, with priority 1, a task with sequence 3 compared to one with sequence 5 gives
     * -2, so it sorts first. A task with priority 0 sorts before both.
     */
    @Override // java.lang.Comparable
    public final int compareTo(Object obj) {
        PrioritizedFutureTask prioritizedFutureTask = (PrioritizedFutureTask) obj;
        int i = prioritizedFutureTask.priority;
        int i8 = this.priority - i;
        return i8 == 0 ? this.sequence - prioritizedFutureTask.sequence : i8;
    }

    public final boolean equals(Object obj) {
        return (obj instanceof PrioritizedFutureTask) && this.sequence == ((PrioritizedFutureTask) obj).sequence && this.priority == ((PrioritizedFutureTask) obj).priority;
    }

    /**
     * Uses the same two fields as equals, so equal tasks share a hash; priority 2 with sequence 7
     * gives 69.
     */
    public final int hashCode() {
        return (this.priority * 31) + this.sequence;
    }
}
