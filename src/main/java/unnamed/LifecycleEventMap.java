/*
 * Builds a table once, at class load, from each Lifecycle.Event ordinal to a case number from 1 to
 * 7, so a switch over lifecycle events can branch on plain ints.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;

// Maps each lifecycle event's ordinal to its switch case index
public abstract class LifecycleEventMap {
    public static final int[] $SwitchMap$unnamed$LifecycleEvent;

    static {
        // Sized by the runtime enum so every ordinal indexes in range; an unlisted event keeps 0.
        int[] cases = new int[Lifecycle.Event.values().length];
        try {
            // Each assignment is guarded, so a constant missing from the runtime library leaves
            // its slot 0 instead of failing class initialization.
            cases[Lifecycle.Event.ON_CREATE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            cases[Lifecycle.Event.ON_STOP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            cases[Lifecycle.Event.ON_START.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            cases[Lifecycle.Event.ON_PAUSE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            cases[Lifecycle.Event.ON_RESUME.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            cases[Lifecycle.Event.ON_DESTROY.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            cases[Lifecycle.Event.ON_ANY.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$unnamed$LifecycleEvent = cases;
    }
}
