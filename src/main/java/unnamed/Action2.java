package unnamed;

import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

/**
 * A unit of work run under a synchronization guard.
 */
public interface Action2 extends SynchronizationGuard.CriticalSection {
}
