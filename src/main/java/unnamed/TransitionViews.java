package unnamed;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Collects the views of a hierarchy that take part in a transition: visible transition groups and
 * visible leaves.
 */
public final class TransitionViews {

    public static void captureViews(View view, ArrayList list) {
        // A view that is not visible is dropped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A transition group is added as one view instead of its children.
        if (view instanceof ViewGroup && !((ViewGroup) view).isTransitionGroup()) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                captureViews(group.getChildAt(i), list);
            }
        } else {
            list.add(view);
        }
    }
}
