/*
 * Handles a lifecycle event together with the source that raised it.
 */
package unnamed;

public interface LifecycleEventHandler extends EventBase {
    void onEvent(EventSource eventSource, LifecycleEvent lifecycleEvent);
}
