package unnamed;

import com.google.android.datatransport.Priority;

/**
 * The transport that events are sent through, at one priority.
 */
public abstract class RetryCallback {
    public Priority priority;

    /**
     * Abstract, so each transport decides whether it returns itself or a new one.
     */
    public abstract RetryCallback withPriority(Priority priority);
}
