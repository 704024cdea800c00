/*
 * Adapter for the page picker. It shows one tile per entry of items, labelled with its 1-based
 * position, and gives the tile at selectedPosition the selected background. updateData swaps in a
 * new list and resets the selection to 0 when it would fall outside the new list.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belsatec.player.R;

import java.util.ArrayList;

/** The record picker under a latest list: one numbered tile per record, the selected one marked. */
public final class PageAdapter extends RecyclerView.Adapter<PageAdapter.PageHolder> {
    public final Context context;
    public ArrayList<Integer> items;
    /**
     * An index into items, not a value from it. This class never changes it apart from the reset
     * in updateData, so whoever sets it must also rebind the rows.
     */
    public int selectedPosition = 0;

    public PageAdapter(Context context, ArrayList<Integer> items) {
        this.context = context;
        this.items = items;
    }

    public void updateData(ArrayList<Integer> items) {
        this.items = items;
        // Example: with selection 4 and a new list of 3, the selection becomes 0. With an empty
        // list it also becomes 0, and no tile is drawn.
        if (selectedPosition >= items.size()) {
            selectedPosition = 0;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list shows no tiles.
        return items == null ? 0 : items.size();
    }

    @Override
    public PageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PageHolder(LayoutInflater.from(context).inflate(R.layout.item_carousel_page, parent, false));
    }

    @Override
    public void onBindViewHolder(PageHolder holder, int position) {
        // The label comes only from the position; the Integer stored at that position is not read
        // here.
        holder.number.setText(String.valueOf(position + 1));
        holder.number.setBackgroundResource(position == selectedPosition
                ? R.drawable.bg_content_item_selected : R.drawable.bg_content_item_unselected);
    }

    public static final class PageHolder extends RecyclerView.ViewHolder {
        public final TextView number;

        public PageHolder(View itemView) {
            super(itemView);
            number = itemView.findViewById(R.id.txtPageNumber);
        }
    }
}
