/*
 * Tracks one observer's active state on a LiveData and keeps that LiveData's active-observer count
 * in step. setActive adjusts the count, fires onActive or onInactive when the count crosses zero,
 * and dispatches the current value when the wrapper becomes active.
 */
package unnamed;

import androidx.lifecycle.LiveData;

public abstract class ObserverWrapper2 {
    public final ObserverCallback observer;
    public final LiveData liveData;
    public int lastVersion = -1;
    public boolean active;

    public ObserverWrapper2(LiveData liveData, ObserverCallback observer) {
        this.liveData = liveData;
        this.observer = observer;
    }

    public abstract boolean isAttachedToOwner();

    public boolean shouldReceive(LifecycleProvider provider) {
        return false;
    }

    public void onActive() {}

    public final void setActive(boolean active) {
        // Repeated calls with the same state change nothing, so the count moves only on real
        // transitions.
        if (active == this.active) {
            return;
        }
        this.active = active;
        LiveData liveData = this.liveData;
        int prev = liveData.mActiveCount;
        int change = active ? 1 : -1;
        liveData.mActiveCount = prev + change;
        // Only the outermost call runs the loop; a nested setActive on this LiveData only updates
        // the count, and the outer loop then picks the change up.
        if (!liveData.mChangingActiveState) {
            liveData.mChangingActiveState = true;
            try {
                // loop until the active count stops changing
                while (true) {
                    int curCount = liveData.mActiveCount;
                    if (prev == curCount) {
                        break;
                    } else {
                        int i = curCount;
                        // For example, prev 0 and count 1 calls onActive; if that drops the count
                        // back to 0, the next pass calls onInactive.
                        boolean needToCallActive = prev == 0 && i > 0;
                        boolean needToCallInactive = prev > 0 && i == 0;
                        prev = i;
                        if (needToCallActive) {
                            liveData.onActive();
                        } else if (needToCallInactive) {
                            liveData.onInactive();
                        }
                    }
                }
            } finally {
                liveData.mChangingActiveState = false;
            }
        }
        if (this.active) {
            liveData.dispatchingValue(this);
        }
    }
}
