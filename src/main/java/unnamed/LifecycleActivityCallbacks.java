/*
 * Forwards activity post-resume and post-start callbacks to a ProcessLifecycleOwner and counts
 * started activities there. That count lets the owner dispatch ON_START when the first activity
 * starts.
 */
package unnamed;

import android.app.Activity;

public final class LifecycleActivityCallbacks extends ActivityCallbackBase {
    final ProcessLifecycleOwner owner;

    public LifecycleActivityCallbacks(ProcessLifecycleOwner owner) {
        this.owner = owner;
    }

    @Override
    public void onActivityPostResumed(Activity activity) {
        NullChecks.checkNotNull(activity, "activity");
        owner.activityResumed();
    }

    @Override
    public void onActivityPostStarted(Activity activity) {
        NullChecks.checkNotNull(activity, "activity");
        ProcessLifecycleOwner owner = this.owner;
        // Example: the count goes from 0 to 1 while dispatchPending is true, so ON_START fires
        // once and the flag is cleared. Later starts only increase the count.
        int startedCount = owner.startedCount + 1;
        owner.startedCount = startedCount;
        if (startedCount == 1 && owner.dispatchPending) {
            owner.registry.handleLifecycleEvent(LifecycleEvent.ON_START);
            owner.dispatchPending = false;
        }
    }
}
