package unnamed;

import android.view.KeyEvent;
import android.view.View;

/**
 * Key listener of the search fields: a D-pad press leaves the field at once for the view that its
 * next-focus ids name in that direction, instead of moving the text cursor.
 */
public final class FocusKeyListener implements View.OnKeyListener {

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // Only key-down is handled. Key-up and repeats of other actions pass on.
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        int direction;
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
                direction = View.FOCUS_UP;
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                direction = View.FOCUS_DOWN;
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                direction = View.FOCUS_LEFT;
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                direction = View.FOCUS_RIGHT;
                break;
            default:
                return false;
        }
        View next = view.focusSearch(direction);
        // If no other view takes focus, false lets the field handle the key itself.
        return next != null && next != view && next.requestFocus(direction);
    }
}
