/*
 * A touch listener whose answer depends only on the mode given at construction: modes 0 and 1
 * consume every touch, and any other mode returns false so the view handles it.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

public final class ConstantTouchListener implements View.OnTouchListener {
    public final int mode;

    public ConstantTouchListener(int i) {
        this.mode = i;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.mode) {
            case 0:
                return true;
            case 1:
                return true;
            default:
                return false;
        }
    }
}
