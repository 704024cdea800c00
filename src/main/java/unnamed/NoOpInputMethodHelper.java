/*
 * Shared stateless InputMethodHelper that reports no active input and returns null for both
 * context and view, so callers must handle null results.
 */
package unnamed;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class NoOpInputMethodHelper extends InputMethodHelper {

    public static final NoOpInputMethodHelper INSTANCE = new NoOpInputMethodHelper();

    @Override
    public final boolean isInputActive(InputMethodManager manager) {
        return false;
    }

    @Override
    public final Object getInputContext(InputMethodManager manager) {
        return null;
    }

    @Override
    public final View getInputView(InputMethodManager manager) {
        return null;
    }
}
