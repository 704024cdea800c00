/*
 * Runs once before the next draw of child. It unregisters itself, then, only if the behavior's a
 * still equals expectedState, calls the behavior's s with the holder as a view, the child, the
 * button's s.f and false. Returning false cancels that draw pass.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.transformation.ExpandableBehavior;

public final class ExpandPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final ExpandableBehavior behavior;
    public final View child;
    public final int expectedState;
    public final ExpandableChild fabHolder;

    public ExpandPreDrawListener(ExpandableBehavior behavior, View child, int expectedState, ExpandableChild fabHolder) {
        this.behavior = behavior;
        this.child = child;
        this.expectedState = expectedState;
        this.fabHolder = fabHolder;
    }

    @Override
    public final boolean onPreDraw() {
        View view = this.child;
        // Removed first, so the listener fires only once even when the state no longer matches.
        view.getViewTreeObserver().removeOnPreDrawListener(this);
        if (this.behavior.a == this.expectedState) {
            ExpandableBehavior expandableBehavior = this.behavior;
            // fabHolder must be a FloatingActionButton, or this cast throws ClassCastException.
            FloatingActionButton fab = (FloatingActionButton) this.fabHolder;
            expandableBehavior.s((View) this.fabHolder, view, fab.s.f, false);
        }
        return false;
    }
}
