/*
 * Holds lifecycle observers and, as each one is added, calls it once with the current state.
 */
package unnamed;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public final class LifecycleObserverRegistry implements ScopeLifecycle {
    /**
     * Backed by a WeakHashMap, so observers are held weakly and drop out once nothing else refers
     * to them.
     */
    public final Set observers = Collections.newSetFromMap(new WeakHashMap());
    public boolean started;
    public boolean destroyed;

    @Override
    public final void addObserver(LifecycleCallback observer) {
        this.observers.add(observer);
        // Destroyed takes precedence over started. An observer added before any start or destroy
        // receives onStop.
        if (this.destroyed) {
            observer.onDestroy();
        } else if (this.started) {
            observer.onStart();
        } else {
            observer.onStop();
        }
    }
}
