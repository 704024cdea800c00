package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/** Closes the soft keyboard of a screen's search fields as soon as one of its lists is dragged. */
public final class RecyclerScrollListener extends RecyclerView.OnScrollListener {

    public RecyclerScrollListener(Object activity, int kind) {
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Only the start of a user drag closes the keyboard; flings and scrolls from code do not.
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            AppUtils4.hideSoftInput(recyclerView, false);
        }
    }
}
