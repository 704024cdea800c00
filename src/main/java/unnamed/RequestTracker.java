package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * The loads of one request manager; while paused, loads to restart wait in pendingRequests.
 */
public final class RequestTracker {
    /**
     * Weak keys: a load that nothing else refers to drops out of the set without being removed.
     */
    public final Set<Request> requests = Collections.newSetFromMap(new WeakHashMap<Request, Boolean>());
    /**
     * A plain list, so paused loads are kept alive until they are restarted.
     */
    public final ArrayList<Request> pendingRequests = new ArrayList<>();
    public boolean isPaused;
}
