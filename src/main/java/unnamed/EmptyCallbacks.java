/*
 * LifecycleHooks implementation whose start, stop and destroy callbacks all do nothing.
 */
package unnamed;

public final class EmptyCallbacks implements LifecycleHooks {

    @Override
    public final void onStart() { }

    @Override
    public final void onStop() { }

    @Override
    public final void onDestroy() { }

}
