package unnamed;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row of an episode stream list; its favourite icon tells the long-click menu which favourite entry to offer.
 */
public final class StreamViewHolder extends RecyclerView.ViewHolder {
    /**
     * The constructor does not set this; it stays null until the creator assigns it.
     */
    public ImageView favoriteIcon;

    public StreamViewHolder(View itemView) {
        super(itemView);
    }
}
