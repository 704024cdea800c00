package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of the recordings list.
 */
public final class RecordingViewHolder extends RecyclerView.ViewHolder {
    public RecordingViewHolder(View itemView) {
        // Wraps the row only; it looks up no child views.
        super(itemView);
    }
}
