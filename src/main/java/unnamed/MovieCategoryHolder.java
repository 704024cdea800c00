package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row of the movie category list: the selection background, its play marker and the item count.
 */
public final class MovieCategoryHolder extends RecyclerView.ViewHolder {
    public View rootLayout;
    public View playButton;
    public TextView countText;

    /**
     * The fields stay null here and must be set before the row is bound.
     */
    public MovieCategoryHolder(View itemView) {
        super(itemView);
    }
}
