package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A category row with its name and item count.
 */
public final class CategoryViewHolder extends RecyclerView.ViewHolder {
    public TextView categoryNameTV;
    public TextView count;
    public View container;

    /**
     * None of the fields are looked up here, so the creator has to assign them before binding.
     */
    public CategoryViewHolder(View itemView) {
        super(itemView);
    }
}
