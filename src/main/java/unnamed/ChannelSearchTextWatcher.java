/*
 * Debounces the search field. Each change cancels the search still waiting, and a non-blank query
 * schedules a new search on the main looper one second later. Only text that stays unchanged for
 * that second reaches the panel.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;

import com.belsatec.player.Activities.ChannelLiveActivity;

/**
 * Live channel search field: the panel is searched once typing has paused for a second.
 */
public final class ChannelSearchTextWatcher implements TextWatcher {
    public final ChannelLiveActivity activity;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public MultiTaskRunnable pending;

    public ChannelSearchTextWatcher(ChannelLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Cancelling first means fast typing sends a single search, and clearing the field cancels
        // a waiting search without starting another.
        if (this.pending != null) {
            this.handler.removeCallbacks(this.pending);
        }
        String query = s.toString().trim();
        if (!query.isEmpty()) {
            // The query is trimmed, so " news " and "news" start the same search, and a field
            // holding only spaces starts none.
            this.pending = new MultiTaskRunnable(3, this, query);
            this.handler.postDelayed(this.pending, 1000);
        }
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }
}
