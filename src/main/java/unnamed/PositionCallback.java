package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/** Rebinds one row of a list once something it shows (such as a looked-up poster) is ready. */
public final class PositionCallback implements Runnable {
    public final int position;
    public final RecyclerView.Adapter adapter;

    public PositionCallback(int position, int kind, RecyclerView.Adapter adapter) {
        this.position = position;
        this.adapter = adapter;
    }

    @Override
    public final void run() {
        // The list may have shrunk before this ran. A position out of range is skipped.
        if (position >= 0 && position < adapter.getItemCount()) {
            adapter.notifyItemChanged(position);
        }
    }
}
