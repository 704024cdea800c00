package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.belsatec.player.Activities.ChannelLiveActivity;

/**
 * Filters a list as its search box is typed in: kind 0 the live categories (CategoryAdapter2),
 * kind 1 brings the live screen's category back when its channel search is emptied, kind 2 the
 * channels of the EPG assign dialog (EpgDialogHolder).
 */
public final class SearchWatcher implements TextWatcher {
    public final int kind;
    public final Object target;

    public SearchWatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
        // The kind picks the class target is cast to, so a target of another class throws here.
        if (this.kind == 0) {
            ((CategoryAdapter2) this.target).getFilter().filter(text.toString());
        } else if (this.kind == 1) {
            // Kind 1 reloads only when the box is emptied or holds only spaces. Typing a query
            // does nothing in this branch.
            if (text.toString().trim().isEmpty()) {
                ChannelLiveActivity activity = (ChannelLiveActivity) this.target;
                activity.loadStreams(activity.selectedCategoryId);
            }
        } else {
            ((EpgDialogHolder) this.target).search(text.toString());
        }
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }
}
