/*
 * Caps how many of its queued tasks run at once on an underlying TaskDispatcher. dispatch queues
 * each Runnable and, if fewer than parallelism workers are counted, claims a slot and sends the
 * next queued task to the wrapped dispatcher. nextTask pops tasks and gives the slot back when the
 * queue is empty. runningWorkers is the shared counter, and any change that must agree with the
 * queue check happens under workerLock.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public final class LimitedDispatcher extends BaseDispatcher implements DelayCapable {
    /**
     * Atomic updater over runningWorkers, so the counter can be read without taking workerLock.
     */
    public static final AtomicIntegerFieldUpdater RUNNING_WORKERS = AtomicIntegerFieldUpdater.newUpdater(LimitedDispatcher.class, "runningWorkers");
    public final TaskDispatcher dispatcher;
    public final int parallelism;
    private volatile int runningWorkers;
    public final TaskQueue queue = new TaskQueue();
    public final Object workerLock = new Object();

    public LimitedDispatcher(TaskDispatcher taskDispatcher, int parallelism) {
        this.dispatcher = taskDispatcher;
        this.parallelism = parallelism;
        if ((taskDispatcher instanceof DelayCapable ? (DelayCapable) taskDispatcher : null) == null) {
            int defaultDelay = DelayDefaults.value;
        }
    }

    @Override // unnamed.TaskDispatcher
    public final void dispatch(CallerContext callerContext, Runnable runnable) {
        this.queue.addLast(runnable);
        AtomicIntegerFieldUpdater atomicIntegerFieldUpdater = RUNNING_WORKERS;
        // Lock-free fast path: at the cap the task just stays queued for a running worker to take.
        if (atomicIntegerFieldUpdater.get(this) >= this.parallelism) {
            return;
        }
        synchronized (this.workerLock) {
            // Rechecked under the lock because another thread may have taken the last slot since
            // the first read; with parallelism 2, 1 running and two callers, only one reaches 2.
            if (atomicIntegerFieldUpdater.get(this) >= this.parallelism) {
                return;
            }
            atomicIntegerFieldUpdater.incrementAndGet(this);
        }
        // The slot is claimed before a task is taken; null means other workers drained the queue
        // and nextTask already gave the slot back.
        Runnable task = nextTask();
        if (task != null) {
            // The task goes out wrapped together with this dispatcher rather than as the bare
            // Runnable.
            this.dispatcher.dispatch(this, new KillAppRunnable(13, this, task));
        }
    }

    // Takes the next queued task; gives back the worker slot when the queue stays empty.
    public final Runnable nextTask() {
        while (true) {
            Runnable runnable = (Runnable) this.queue.removeFirstOrNull();
            if (runnable != null) {
                return runnable;
            }
            synchronized (this.workerLock) {
                AtomicIntegerFieldUpdater atomicIntegerFieldUpdater = RUNNING_WORKERS;
                atomicIntegerFieldUpdater.decrementAndGet(this);
                // The size is checked under the lock after decrementing, so a task queued by a
                // caller that saw the cap still finds a worker: the slot is taken again and the
                // loop retries.
                if (this.queue.size() == 0) {
                    return null;
                }
                atomicIntegerFieldUpdater.incrementAndGet(this);
            }
        }
    }
}
