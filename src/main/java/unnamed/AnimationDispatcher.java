/*
 * Turns animator start and end events into work on an AnimatedVisibilityOwner, with the mode fixed
 * at construction deciding which event does anything. In mode 0 the start event walks the owner's
 * callback list. In mode 1 the end event runs the owner's onHideEnd step and then calls
 * onAnimationEnd on each callback. Every other mode-and-event pairing only defers to the base
 * adapter. Both paths skip the callbacks when the owner's list is null or its ignoreCallbacks flag
 * is set.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import java.util.ArrayList;
import java.util.Iterator;

public final class AnimationDispatcher extends AnimatorListenerAdapter {
    /**
     * Only 0 and 1 lead to work beyond the superclass call: 0 on start, 1 on end.
     */
    public final int mode;
    public final AnimatedVisibilityOwner owner;

    public AnimationDispatcher(AnimatedVisibilityOwner owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        switch (mode) {
            case 0:
                super.onAnimationStart(animator);
                AnimatedVisibilityOwner owner = this.owner;
                ArrayList arrayList = owner.callbacks;
                if (arrayList != null && !owner.ignoreCallbacks) {
                    Iterator iterator = arrayList.iterator();
                    while (iterator.hasNext()) {
                        // Each element must be a DrawContext, or the cast throws
                        // ClassCastException.
                        DrawContext context = (DrawContext) iterator.next();
                        // fails fast on a null callback
                        context.getClass();
                    }
                }

                break;
            default:
                super.onAnimationStart(animator);
        }
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        switch (mode) {
            case 1:
                super.onAnimationEnd(animator);
                AnimatedVisibilityOwner owner = this.owner;
                // Runs before the null and ignoreCallbacks checks, so it happens even when no
                // callback is notified.
                AnimatedVisibilityOwner.onHideEnd(owner);
                ArrayList arrayList = owner.callbacks;
                if (arrayList != null && !owner.ignoreCallbacks) {
                    Iterator iterator = arrayList.iterator();
                    while (iterator.hasNext()) {
                        ((DrawContext) iterator.next()).onAnimationEnd();
                    }
                }

                break;
            default:
                super.onAnimationEnd(animator);
        }
    }
}
