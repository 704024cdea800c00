package unnamed;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch filter. Kind 1 (dashboard tiles) lets single taps through and swallows a touch of two or
 * more fingers, so one gesture cannot open two screens; kind 2 (the player's bottom bar) swallows
 * every touch so it does not reach the video underneath.
 */
public final class TouchBlocker implements View.OnTouchListener {
    public final int kind;

    public TouchBlocker(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (kind == 1) {
            // Returning true consumes the touch, so with two or more fingers the tile never gets
            // it.
            return event.getPointerCount() > 1;
        }
        // Every kind other than 1 swallows all touches.
        return true;
    }
}
