/*
 * Runnable that switches a BaseActivity's state when run: mode 0 applies activeState with true,
 * and any other mode applies inactiveState with false. An activity that is not in the foreground
 * only gets pendingUpdate set instead.
 */
package unnamed;

import com.belsatec.player.utility.BaseActivity;

public final class DeferredActivityRunner implements Runnable {
    public final int mode;
    public final ActivityHolder activityHolder;

    public DeferredActivityRunner(ActivityHolder holder, int i) {
        this.mode = i;
        this.activityHolder = holder;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The mode is fixed at construction, so a given runner always makes the same switch.
        switch (this.mode) {
            case 0:
                BaseActivity baseActivity = (BaseActivity) this.activityHolder.activity;
                baseActivity.getClass();
                if (baseActivity.inForeground) {
                    baseActivity.applyState(baseActivity.activeState, true);
                    break;
                } else {
                    baseActivity.pendingUpdate = true;
                    break;
                }
            default:
                BaseActivity baseActivity2 = (BaseActivity) this.activityHolder.activity;
                baseActivity2.getClass();
                if (baseActivity2.inForeground) {
                    baseActivity2.applyState(baseActivity2.inactiveState, false);
                    break;
                } else {
                    baseActivity2.pendingUpdate = true;
                    break;
                }
        }
    }
}
