package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/** Redraws one row of an adapter once a late value for it (e.g. a cover URL) is known. */
public final class ItemRefreshCallback implements Runnable {
    public final int position;
    public final int kind;
    public final RecyclerView.Adapter adapter;

    public ItemRefreshCallback(int position, int kind, RecyclerView.Adapter adapter) {
        this.position = position;
        this.kind = kind;
        this.adapter = adapter;
    }

    @Override
    public final void run() {
        if (position < adapter.getItemCount()) {
            adapter.notifyItemChanged(position);
        }
    }
}
