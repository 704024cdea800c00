/*
 * Holds what event scheduling works with: the backend registry that decorates each event for its
 * transport, the event store that keeps events, the work scheduler that plans uploads, and a
 * synchronization guard. The class defines only its constructor, which stores the four as given.
 */
package unnamed;

import com.google.android.datatransport.runtime.backends.BackendRegistry;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import java.util.logging.Logger;

/**
 * Schedules events for upload: each is decorated by its transport's backend, stored, and an upload is scheduled.
 */
public final class EventScheduler {
    /**
     * One logger named "TransportRuntime", shared by all instances.
     */
    public static final Logger LOGGER = Logger.getLogger("TransportRuntime");
    public final BackendRegistry backendRegistry;
    public final SynchronizationGuard guard;
    public final EventStore eventStore;
    public final WorkScheduler workScheduler;

    public EventScheduler(BackendRegistry backendRegistry, SynchronizationGuard guard, EventStore eventStore, WorkScheduler workScheduler) {
        this.backendRegistry = backendRegistry;
        this.guard = guard;
        this.eventStore = eventStore;
        this.workScheduler = workScheduler;
    }
}
