/*
 * Runnable that calls f() on its task when action is 0, and g() for any other action.
 */
package unnamed;

public final class TaskRunnable3 implements Runnable {
    public final int action;
    public final rx task;

    public TaskRunnable3(rx task, int i) {
        this.action = i;
        this.task = task;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                this.task.f();
                return;
            default:
                this.task.g();
                return;
        }
    }
}
