/*
 * Stores one event for its transport context in the scheduler's event store. It then asks the work
 * scheduler to schedule that context with the value 1. This runs as an Action2 when execute is
 * called.
 */
package unnamed;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;

/**
 * Stores one decorated event and schedules an upload of its transport, under the store's guard.
 */
public final class SchedulerTask implements Action2 {
    public final EventScheduler scheduler;
    public final TransportContext transportContext;
    public final int kind;
    public final EventInternal event;

    public SchedulerTask(EventScheduler scheduler, TransportContext transportContext, int kind, EventInternal event) {
        this.scheduler = scheduler;
        this.transportContext = transportContext;
        this.kind = kind;
        this.event = event;
    }

    @Override
    public final Object execute() {
        // The event is persisted before scheduling, so the scheduled work can find it in the
        // store.
        this.scheduler.eventStore.persist(this.transportContext, this.event);
        this.scheduler.workScheduler.schedule(this.transportContext, 1);
        // Returns null because the action produces no value.
        return null;
    }
}
