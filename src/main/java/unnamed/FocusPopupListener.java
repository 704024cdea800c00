/*
 * Starts a delayed task when a view gains focus. Each focus change first cancels the task kept in
 * slot 0 of a shared array and dismisses the shared PopupHolder window. Only gaining focus then
 * posts a new TaskDispatcher2 after 500 ms, so rapid focus moves leave at most one pending task.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

public final class FocusPopupListener implements View.OnFocusChangeListener{
    public final TextView textView;
    public final String text;
    /**
     * Only index 0 is used, so the array needs at least one element; listeners given the same
     * array share one pending task.
     */
    public final Runnable[] hideRunnables;

    public FocusPopupListener(Runnable[] hideRunnables, TextView textView, String text){
        this.hideRunnables = hideRunnables;
        this.textView = textView;
        this.text = text;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        Runnable[] hideRunnables = this.hideRunnables;
        if (hideRunnables[0] != null) PopupHolder.mainHandler.removeCallbacks(hideRunnables[0]);
        if (PopupHolder.popupWindow != null) {
            try { PopupHolder.popupWindow.dismiss(); } catch (Exception ignored) {}
            PopupHolder.popupWindow = null;
        }
        // Schedule the delayed task only when focus is gained
        if (hasFocus) {
            hideRunnables[0] = new TaskDispatcher2(textView, view, text, 16);
            PopupHolder.mainHandler.postDelayed(hideRunnables[0], 500);
        }
    }
}
