/*
 * Turns key presses on the activity's focused view into actions: the menu key long-clicks the
 * target at once, and the enter-style keys start a press on key-down and schedule clickRunnable
 * 250 ms after key-up. handleKeyEvent is the entry point, and findLongClickableView picks the
 * target for both paths. pressedView, pressPending, downTime and upTime hold the press in
 * progress, and cancelPress clears it. The handler is bound to the main looper, so anything posted
 * to it runs on the main thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

public final class ActivityKeyHelper {
    public final FragmentActivity activity;
    public final Handler handler;
    public final ViewActionRunnable clickRunnable;
    public View pressedView;
    public boolean pressPending;
    public long downTime;
    public long upTime;

    public ActivityKeyHelper(FragmentActivity activity) {
        this.handler = new Handler(Looper.getMainLooper());
        this.clickRunnable = new ViewActionRunnable(this, 0);
        this.activity = activity;
        // Queues a one-time ViewActionRunnable of kind 1, so it runs on the main thread after the
        // constructor returns and after any messages already queued.
        handler.post(new ViewActionRunnable(this, 1));
    }

    public final boolean handleKeyEvent(KeyEvent event) {
        if (event == null) {
            return false;
        }
        int keyCode = event.getKeyCode();
        // The menu key is handled whatever the loading flag. Only the first down, not repeats,
        // long-clicks, and the up is consumed only while a target still exists.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                View view = findLongClickableView();
                if (view != null) {
                    view.performLongClick();
                    return true;
                }
                return false;
            } else if (event.getAction() == KeyEvent.ACTION_UP && findLongClickableView() != null) {
                return true;
            }
            return false;
        }
        // Enter-style keys are handled only while AppUtils2.loading is set; otherwise the event is
        // reported as not consumed.
        if (!AppUtils2.loading) {
            return false;
        }
        if (keyCode != KeyEvent.KEYCODE_ENTER && keyCode != KeyEvent.KEYCODE_DPAD_CENTER && keyCode != KeyEvent.KEYCODE_NUMPAD_ENTER) {
            return false;
        }
        View view = findLongClickableView();
        if (view == null) {
            // If focus has moved to a view with no target, any pending press is dropped, and this
            // also removes an already scheduled click.
            if (pressPending) {
                cancelPress();
            }
            return false;
        }
        int action = event.getAction();
        if (action == KeyEvent.ACTION_DOWN) {
            // A new down removes a click scheduled by an earlier up. If the same view is still
            // pending, its state and downTime are kept, so key repeats do not restart the press.
            handler.removeCallbacks(clickRunnable);
            if (!pressPending || pressedView != view) {
                cancelPress();
                pressedView = view;
                downTime = SystemClock.uptimeMillis();
                upTime = 0L;
                pressPending = true;
                view.setPressed(true);
            }
            return true;
        } else if (action == KeyEvent.ACTION_UP) {
            // An up with no recorded down, such as one whose down came before loading was set, is
            // not consumed.
            if (!pressPending) {
                return false;
            }
            upTime = SystemClock.uptimeMillis();
            // The click is deferred 250 ms, and a down inside that window removes it at the start
            // of the down branch.
            handler.postDelayed(clickRunnable, 250);
            return true;
        }
        return false;
    }

    /**
     * Returns null when nothing has focus or the focus is an EditText. Otherwise it checks the
     * focused view and at most three ancestors and returns the first long-clickable one. For
     * example, a card two levels above the focus is returned, but a match five levels up gives
     * null.
     */
    public final View findLongClickableView() {
        View focused = activity.getCurrentFocus();
        if (focused == null || focused instanceof EditText) {
            return null;
        }
        int depth = 0;
        while (focused != null && depth < 4) {
            if (focused.isLongClickable() && focused.hasOnClickListeners()) {
                return focused;
            }
            if (focused.isLongClickable()) {
                return focused;
            }
            ViewParent parent = focused.getParent();
            focused = parent instanceof View ? (View) parent : null;
            depth++;
        }
        return null;
    }

    /**
     * Removes any scheduled click and clears the pending press; downTime is left as is and is
     * overwritten at the next new press.
     */
    public final void cancelPress() {
        handler.removeCallbacks(clickRunnable);
        pressPending = false;
        pressedView = null;
        upTime = 0L;
    }
}
