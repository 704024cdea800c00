package unnamed;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row of the category lock list: the row view and its locked and unlocked icons.
 */
public final class LockCatViewHolder extends RecyclerView.ViewHolder {
    /**
     * Set by LockCatAdapter after construction; null until then.
     */
    public View rowView;
    public ImageView lockedIcon;
    public ImageView unlockedIcon;

    public LockCatViewHolder(View itemView) {
        super(itemView);
    }
}
