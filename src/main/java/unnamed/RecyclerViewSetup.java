package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** Shows one of a list's three states: skeleton rows while loading, its real rows, or its empty text. */
public final class RecyclerViewSetup {
    /**
     * A skeleton always shows eight rows, whatever the real count turns out to be.
     */
    public static final int SKELETON_ROWS = 8;

    /** Shows the list again, dropping skeleton rows it may still hold. */
    public static void reset(RecyclerView list) {
        list.setVisibility(View.VISIBLE);
        if (list.getAdapter() instanceof SkeletonAdapter) {
            // A real adapter stays; a skeleton is removed and leaves the list empty.
            list.setAdapter(null);
        }
    }

    /**
     * Fills the list with rows of the given skeleton layout. With keepRows set, a list that already
     * shows real rows keeps them.
     */
    public static void showSkeleton(RecyclerView list, int layout, boolean keepRows) {
        RecyclerView.Adapter current = list.getAdapter();
        // A real adapter with no rows is still replaced, so an empty list shows the skeleton
        // again.
        if (keepRows && current != null && !(current instanceof SkeletonAdapter) && current.getItemCount() > 0) {
            return;
        }
        list.setVisibility(View.VISIBLE);
        list.setAdapter(new SkeletonAdapter(layout));
    }

    /** Puts the real adapter in place of any skeleton. */
    public static void bind(RecyclerView list, RecyclerView.Adapter adapter) {
        reset(list);
        // Skipped when the adapter is already set, to avoid binding every row again.
        if (list.getAdapter() != adapter) {
            list.setAdapter(adapter);
        }
    }

    /** Hides the list and shows its empty text instead. */
    public static void showPlaceholder(RecyclerView list, TextView emptyText) {
        // Neither reset nor bind hides the empty text again.
        list.setVisibility(View.GONE);
        emptyText.setVisibility(View.VISIBLE);
    }

    /**
     * The same as showPlaceholder.
     */
    public static void showEmptyState(RecyclerView list, TextView emptyText) {
        showPlaceholder(list, emptyText);
    }

    /** Rows of one skeleton layout, nothing bound. */
    public static final class SkeletonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final int layout;

        public SkeletonAdapter(int layout) {
            this.layout = layout;
        }

        @Override
        public int getItemCount() {
            return SKELETON_ROWS;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        }
    }
}
