package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Filters a list as its search box is typed in: kind 0 the live categories (CategoryAdapter2),
 * kind 2 the channels of the EPG assign dialog (EpgDialogHolder).
 */
public final class SearchWatcher implements TextWatcher {
    public final int kind;
    public final Object adapter;

    public SearchWatcher(int kind, Object adapter) {
        this.kind = kind;
        this.adapter = adapter;
    }

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
        if (this.kind == 0) {
            ((CategoryAdapter2) this.adapter).getFilter().filter(text.toString());
        } else {
            ((EpgDialogHolder) this.adapter).search(text.toString());
        }
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }
}
