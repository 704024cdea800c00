package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/** Kind 0 scrolls a list to a position and posts kind 1, which focuses that row once it is laid out. */
public final class ViewScrollRunnable implements Runnable {
    public final RecyclerView recyclerView;
    public final int position;
    public final int kind;

    public ViewScrollRunnable(RecyclerView recyclerView, int position, int kind) {
        this.recyclerView = recyclerView;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 0) {
            recyclerView.scrollToPosition(position);
            // The row exists only after the next layout pass, so focusing is posted rather than
            // done now.
            recyclerView.post(new ViewScrollRunnable(recyclerView, position, 1));
            return;
        }
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
        // Null when the position is out of range or not laid out; then nothing gets focus.
        if (holder != null) {
            holder.itemView.requestFocus();
        }
    }
}
