/*
 * Transition listener that, when a transition ends, sets one view to GONE and every view in a list
 * to VISIBLE. Pause, resume and cancel are ignored.
 */
package unnamed;

import android.transition.Transition;
import android.view.View;

import java.util.ArrayList;

public final class ViewVisibilitySwapListener implements Transition.TransitionListener {
    public final View hiddenView;
    public final ArrayList shownViews;

    @Override // android.transition.Transition.TransitionListener
    public final void onTransitionCancel(Transition transition) {
    }

    @Override // android.transition.Transition.TransitionListener
    public final void onTransitionPause(Transition transition) {
    }

    @Override // android.transition.Transition.TransitionListener
    public final void onTransitionResume(Transition transition) {
    }

    public ViewVisibilitySwapListener(View view, ArrayList arrayList) {
        this.hiddenView = view;
        this.shownViews = arrayList;
    }

    @Override // android.transition.Transition.TransitionListener
    public final void onTransitionStart(Transition transition) {
        // Removing and then adding back in one step leaves this listener attached, so
        // onTransitionEnd still reaches it.
        transition.removeListener(this);
        transition.addListener(this);
    }

    @Override // android.transition.Transition.TransitionListener
    public final void onTransitionEnd(Transition transition) {
        // Detaching first means the swap does not run again if the same transition is reused.
        transition.removeListener(this);
        this.hiddenView.setVisibility(View.GONE);
        ArrayList arrayList = this.shownViews;
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            ((View) arrayList.get(i)).setVisibility(View.VISIBLE);
        }
    }
}
