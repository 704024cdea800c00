/*
 * On each layout change, moves the view's pivot to its vertical center and to the leading
 * horizontal edge. Both mode branches set the same pivot.
 */
package unnamed;

import android.view.View;

public final class PivotAdjustListener implements View.OnLayoutChangeListener {
    public final int mode;

    public PivotAdjustListener(int mode) {
        this.mode = mode;
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        switch (this.mode) {
            case 0:
                // Layout direction 1 is right-to-left, so the pivot goes to the right edge;
                // otherwise it stays at x 0.
                view.setPivotX(view.getLayoutDirection() == 1 ? view.getWidth() : 0.0f);
                // Integer division: a measured height of 101 gives a pivot y of 50.
                view.setPivotY(view.getMeasuredHeight() / 2);
                break;
            default:
                view.setPivotX(view.getLayoutDirection() == 1 ? view.getWidth() : 0.0f);
                view.setPivotY(view.getMeasuredHeight() / 2);
                break;
        }
    }
}
