/*
 * Declares three no-argument callbacks, onStart, onStop and onDestroy, for implementers.
 */
package unnamed;

public interface LifecycleObserver {
    void onStart();

    void onStop();

    void onDestroy();
}
