package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

/** Passes each new status text of the splash screen on to its progress ladder. */
public final class StatusTextWatcher implements TextWatcher {
    public final int kind;
    public final SplashProgress progress;

    public StatusTextWatcher(int kind, SplashProgress progress) {
        this.kind = kind;
        this.progress = progress;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after every change to the status text, so each new text is matched against the
        // registered prefixes.
        progress.onStatusText(s.toString());
    }
}
