/*
 * Tracks one show or hide animation on an AnimatorState. Start marks it running and records the
 * animator, end clears both, and cancel suppresses the end-of-animation work. The visible flag
 * chooses the visibility values passed at start and end.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FabVisibilityListener extends AnimatorListenerAdapter {
	public boolean cancelled;
	public final AnimatorState owner;
	public final boolean visible;
	public final AppConfig listener;

	public FabVisibilityListener(final AnimatorState owner, final boolean visible, final AppConfig listener) {
		this.owner = owner;
		this.visible = visible;
		this.listener = listener;
	}

	@Override
	public final void onAnimationCancel(Animator animator) {
		// Animator calls onAnimationEnd after a cancel, so this flag is what skips the final
		// visibility change and the listener call.
		this.cancelled = true;
	}

	@Override
	public final void onAnimationEnd(Animator animator) {
		AnimatorState owner = this.owner;
		owner.state = 0;
		owner.animator = null;
		if (!cancelled) {
			int n;
			if (visible) {
				n = 8;
			} else {
				n = 4;
			}
			owner.visibilityTarget.setVisibility(n, visible);
			final AppConfig listener = this.listener;
			// The optional listener's behavior is told to hide its fab only after an animation
			// that was not cancelled.
			if (listener != null) {
				((EdgeTreatment) listener.behavior).onHide((FloatingActionButton) listener.fab);
			}
		}
	}

	@Override
	public final void onAnimationStart(Animator animator) {
		AnimatorState owner = this.owner;
		owner.visibilityTarget.setVisibility(0, visible);
		owner.state = 1;
		owner.animator = animator;
		// Reset so a listener reused for a new run does not inherit an earlier cancel.
		cancelled = false;
	}
}
