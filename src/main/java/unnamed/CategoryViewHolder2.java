package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A player row: its name, the check of the current choice and the divider below it.
 */
public final class CategoryViewHolder2 extends RecyclerView.ViewHolder {
    public TextView text;
    public ImageView checkIcon;
    public View divider;

    /**
     * The three views stay null until the creator assigns them.
     */
    public CategoryViewHolder2(View itemView) {
        super(itemView);
    }
}
