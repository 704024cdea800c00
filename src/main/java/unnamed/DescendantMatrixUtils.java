/*
 * Builds the matrix that maps a view's local coordinates into an ancestor coordinator layout's
 * coordinates by recursing up the parent chain.
 */
package unnamed;

import android.graphics.Matrix;
import android.view.View;
import android.view.ViewParent;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public abstract class DescendantMatrixUtils {
    public static final ThreadLocal matrixScratch = new ThreadLocal<>();
    public static final ThreadLocal rectScratch = new ThreadLocal<>();

    // Accumulates the transform from the descendant's coordinates into the parent layout's coordinates.
    public static void getDescendantMatrix(CoordinatorLayout parent, View descendant, Matrix out) {
        ViewParent viewParent = descendant.getParent();
        // Recursion stops at the coordinator or a non-view parent. Because each step pre-applies,
        // ancestors come first: a view at left 10 in a parent scrolled by 5, itself at left 20,
        // maps x 0 to 25. out is not reset here.
        if ((viewParent instanceof View) && viewParent != parent) {
            View parentView = (View) viewParent;
            getDescendantMatrix(parent, parentView, out);
            out.preTranslate(-parentView.getScrollX(), -parentView.getScrollY());
        }
        out.preTranslate(descendant.getLeft(), descendant.getTop());
        if (!descendant.getMatrix().isIdentity()) {
            out.preConcat(descendant.getMatrix());
        }
    }
}
