package unnamed;

import android.view.View;

/** A scale pivot on one axis of a carousel item: a fixed offset, the centre or the far edge. */
public final class PivotPoint {
    public static final int AXIS_X = 0;
    public static final int AXIS_Y = 1;
    /**
     * The markers are negative, so any value zero or above is a pixel offset.
     */
    public static final int PIVOT_CENTER = -1;
    public static final int PIVOT_MAX = -2;

    public final int axis;
    public final int pivotPoint;

    public PivotPoint(int axis, int pivotPoint) {
        this.axis = axis;
        this.pivotPoint = pivotPoint;
    }

    public void setOn(View view) {
        // Reads the laid-out size, so before layout both markers give a pivot of 0. Width 300
        // gives 150 for the centre and 300 for the far edge.
        int size = axis == AXIS_X ? view.getWidth() : view.getHeight();
        float pivot = pivotPoint == PIVOT_CENTER ? size * 0.5f : pivotPoint == PIVOT_MAX ? size : pivotPoint;
        if (axis == AXIS_X) {
            view.setPivotX(pivot);
        } else {
            view.setPivotY(pivot);
        }
    }
}
