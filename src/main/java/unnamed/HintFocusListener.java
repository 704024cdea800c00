package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

/** Shows the TV options hint chip while the focused view has options (is long-clickable). */
public final class HintFocusListener implements ViewTreeObserver.OnGlobalFocusChangeListener {
    public final View chip;

    public HintFocusListener(View chip) {
        this.chip = chip;
    }

    @Override
    public final void onGlobalFocusChanged(View oldFocus, View newFocus) {
        // The chip is shown only while the focused view is long-clickable, and hidden when focus
        // is lost.
        chip.setVisibility(newFocus != null && newFocus.isLongClickable() ? View.VISIBLE : View.GONE);
    }
}
