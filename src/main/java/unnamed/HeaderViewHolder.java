/*
 * RecyclerView holder for header rows, whose static viewType constant is 0.
 */
package unnamed;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

public final class HeaderViewHolder extends RecyclerView.ViewHolder {
    public static final int viewType = 0;

    public HeaderViewHolder(View itemView) {
        super(itemView);
    }

}
