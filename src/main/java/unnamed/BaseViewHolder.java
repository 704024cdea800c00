package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of the navigation menu list of ChannelFragmentHolder.
 */
public abstract class BaseViewHolder extends RecyclerView.ViewHolder {
    public BaseViewHolder(View view) {
        // Subclasses bind their own views; this only passes the row to RecyclerView.
        super(view);
    }
}
