/*
 * Keeps a view in a scene root's overlay while a transition runs. Pausing removes the view, and
 * resuming puts it back if it has no parent. Ending removes it for good, clears the saved-overlay
 * tag and detaches this listener. If on resume the view already has another parent, the
 * transition's running animators are cancelled and each registered listener gets onCancel instead.
 */
package unnamed;

import android.animation.Animator;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public final class OverlayTransitionListener extends TransitionEventAdapter {
    public final VisibilityEffect transition;
    public final ViewGroup sceneRoot;
    public final View overlayView;
    public final View tagHolder;

    public OverlayTransitionListener(VisibilityEffect transition, ViewGroup sceneRoot, View overlayView, View tagHolder) {
        super();
        this.transition = transition;
        this.sceneRoot = sceneRoot;
        this.overlayView = overlayView;
        this.tagHolder = tagHolder;
    }

    @Override
    public final void onTransitionStart() {
        // The overlay view stays in place while the transition runs.
    }

    @Override
    public final void onTransitionPause() {
        // The overlay view is taken out while the transition is paused.
        this.sceneRoot.getOverlay().remove(this.overlayView);
    }

    @Override
    public final void onTransitionEnd(TransitionEffect effect) {
        this.tagHolder.setTag(TransitionResIds.save_overlay_view, null);
        this.sceneRoot.getOverlay().remove(this.overlayView);
        // Unregistering here stops later pause, resume or end events from acting on an overlay
        // that is already gone.
        effect.removeListener(this);
    }

    @Override
    public final void onTransitionResume() {
        // Pause took the view out of the overlay, so a missing parent means it can simply be added
        // back.
        if (this.overlayView.getParent() == null) {
            this.sceneRoot.getOverlay().add(this.overlayView);
        }
        else {
            // the view is attached elsewhere: cancel the running animators and notify listeners
            TransitionEffect effect = this.transition;
            ArrayList animators = effect.runningAnimators;
            // Walking from the last index means a cancel that shrinks the list does not skip an
            // entry.
            for (int i = animators.size() - 1; i >= 0; i--) {
                ((Animator) animators.get(i)).cancel();
            }
            ArrayList listeners = effect.listeners;
            if (listeners != null && listeners.size() > 0) {
                // Listeners are called on a copy, so one that removes itself in onCancel does not
                // disturb the loop.
                ArrayList copy = (ArrayList) effect.listeners.clone();
                int size = copy.size();
                for (int i = 0; i < size; i++) {
                    ((TransitionEventListener) copy.get(i)).onCancel();
                }
            }
        }
    }
}
