/*
 * Mirrors focus into the text view's selected state, then passes the event on to an optional
 * FocusPopupListener.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

public final class SelectedFocusListener implements View.OnFocusChangeListener {
    public final TextView textView;
    public final FocusPopupListener focusListener;

    public SelectedFocusListener(TextView textView, FocusPopupListener focusPopupListener) {
        this.textView = textView;
        this.focusListener = focusPopupListener;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean hasFocus) {
        // Selected is set before the delegate runs, so the delegate sees the updated state; a null
        // delegate is skipped.
        this.textView.setSelected(hasFocus);
        FocusPopupListener focusPopupListener = this.focusListener;
        if (focusPopupListener != null) {
            focusPopupListener.onFocusChange(view, hasFocus);
        }
    }
}
