/*
 * Binds each row of a selection list, a live channel or a filter item, to the
 * item_player_selection layout and a click handler. Channel rows hand the click to a
 * DialogButtonListener of kind 8, and filter rows call the screen's FilterItemSelectListener with
 * the item.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belsatec.player.GetterSetter.FilterItem;
import com.belsatec.player.GetterSetter.LiveStreamGetterSetter;
import com.belsatec.player.R;

import java.util.List;

/** Rows of a genre/actor filter dialog; a click hands the item to the screen's listener. */
public final class PlayerAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final List items;
    public final FilterItemSelectListener listener;
    /** The holder of the dialog a stream list shown by this adapter belongs to. */
    public Object dialogHolder;

    public PlayerAdapter(Context context, List items, FilterItemSelectListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public final int getItemCount() {
        // A null list counts as empty, so no binding is attempted.
        return items == null ? 0 : items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(context).inflate(R.layout.item_player_selection, parent, false);
        row.setFocusable(true);
        // The anonymous subclass is needed because RecyclerView.ViewHolder is abstract. The row
        // needs no fields of its own, since views are found at bind time.
        return new RecyclerView.ViewHolder(row) { };
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Channel rows set only the name and click handler, then return, so the filter-row steps
        // below do not run for them.
        if (items.get(position) instanceof LiveStreamGetterSetter) {
            LiveStreamGetterSetter channel = (LiveStreamGetterSetter) items.get(position);
            ((TextView) holder.itemView.findViewById(R.id.txtPlayer)).setText(channel.getName());
            holder.itemView.setOnClickListener(new DialogButtonListener(8, this, channel));
            return;
        }
        // Any item that is not a channel is cast to FilterItem.
        FilterItem item = (FilterItem) items.get(position);
        ((TextView) holder.itemView.findViewById(R.id.txtPlayer)).setText(item.getName());
        View check = holder.itemView.findViewById(R.id.checkIcon);
        if (check != null) {
            check.setVisibility(View.GONE);
        }
        View divider = holder.itemView.findViewById(R.id.lineView);
        if (divider != null) {
            // The divider is hidden only under the last row. With 5 items, position 4 has none and
            // positions 0 to 3 keep theirs.
            divider.setVisibility(position == items.size() - 1 ? View.GONE : View.VISIBLE);
        }
        // The first row takes focus only while AppUtils2.loading is set, giving remote navigation
        // a starting point.
        if (position == 0 && AppUtils2.loading) {
            holder.itemView.requestFocus();
        }
        holder.itemView.setOnClickListener(view -> listener.onFilterItemSelected(item));
    }
}
