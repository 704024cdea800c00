package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belsatec.player.Activities.EpgSourcesActivity;

/**
 * Steps of the EPG sources screen by kind: 0 focuses the first card once the list is laid out,
 * 1 moves the custom scrollbar (also on every scroll of the list), 2 closes the connection dialog.
 */
public final class ListRunnable extends RecyclerView.OnScrollListener implements Runnable {
    public final EpgSourcesActivity activity;
    public final int kind;

    public ListRunnable(EpgSourcesActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    /**
     * Keeps the custom scrollbar in step on every scroll, whatever kind this was built with.
     */
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        activity.updateScrollbar();
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                // getChildAt(0) is null before layout or with an empty list, so focus is only
                // requested when a card exists.
                View first = activity.sourcesList.getChildAt(0);
                if (first != null) {
                    first.requestFocus();
                }
                activity.updateScrollbar();
                return;
            }
            case 1:
                activity.updateScrollbar();
                return;
            // Every kind other than 0 and 1 closes the dialog.
            default:
                activity.connectionDialog.dismiss();
        }
    }
}
