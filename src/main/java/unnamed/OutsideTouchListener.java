/*
 * Lets a dialog react to taps outside its content: touches inside the content bounds are left to
 * the view, and the others are copied and passed to Dialog.onTouchEvent as outside touches.
 */
package unnamed;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public final class OutsideTouchListener implements View.OnTouchListener {
    public final Dialog dialog;
    /**
     * Origin taken from rect and added to the content's position when its bounds are computed in
     * onTouch.
     */
    public final int left;
    public final int top;
    public final int touchSlop;

    public OutsideTouchListener(Dialog dialog, Rect rect) {
        this.dialog = dialog;
        this.left = rect.left;
        this.top = rect.top;
        this.touchSlop = ViewConfiguration.get(dialog.getContext()).getScaledWindowTouchSlop();
    }

    // Touches outside the content area are passed to the dialog as outside touches
    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        View content = view.findViewById(android.R.id.content);
        int left = content.getLeft() + this.left;
        int width = content.getWidth() + left;
        int top = content.getTop() + this.top;
        RectF rectF = new RectF(left, top, width, content.getHeight() + top);
        if (rectF.contains(motionEvent.getX(), motionEvent.getY())) {
            return false;
        }
        // The copy is changed instead of the original, so the view's own event stays intact.
        MotionEvent outsideEvent = MotionEvent.obtain(motionEvent);
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            // 4 is ACTION_OUTSIDE; every other action keeps its original value.
            outsideEvent.setAction(4);
        }
        // Before API 28 the copy instead becomes an ACTION_DOWN placed one pixel beyond the window
        // touch slop from the origin, so it lies outside the window bounds.
        if (Build.VERSION.SDK_INT < 28) {
            outsideEvent.setAction(0);
            int slop = this.touchSlop;
            outsideEvent.setLocation(-slop - 1, -slop - 1);
        }
        view.performClick();
        return this.dialog.onTouchEvent(outsideEvent);
    }
}
