/*
 * The owner fills the public fields after construction. context must be set before the first bind
 * because localizeCategory uses it. Rows are read from filteredItems, so positions and
 * selectedPosition index the filtered list, not items. The holder's views are found here in
 * onCreateViewHolder rather than in the holder itself. While AppUtils2.loading is set, the
 * selected row takes focus each time it is bound.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belsatec.player.Activities.SeriesCategoryActivity;
import com.belsatec.player.GetterSetter.SeriesCategoryGetterSetter;
import com.belsatec.player.R;

import java.util.ArrayList;

/**
 * Category list of the series screen. items holds every category, filteredItems the ones the
 * category search keeps; a row click goes through ClickActionListener, which asks the parental
 * password for a locked category before the screen loads it.
 */
public final class SeriesCategoryFragment extends RecyclerView.Adapter<SeriesCategoryHolder> {
    public Context context;
    public SeriesCategoryActivity seriesActivity;
    public SeriesCategoryActivity hostActivity;
    public ArrayList<SeriesCategoryGetterSetter> items = new ArrayList<>();
    public ArrayList<SeriesCategoryGetterSetter> filteredItems = new ArrayList<>();
    public String username;
    public AppConfig appConfig;
    /**
     * -1 selects no row. Any other value indexes filteredItems.
     */
    public int selectedPosition = -1;
    public Dialog passwordDialog;

    @Override
    public final int getItemCount() {
        return filteredItems.size();
    }

    @Override
    public final SeriesCategoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent's context is used for inflating, so this works even before the context field
        // is set.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_series_category, parent, false);
        SeriesCategoryHolder holder = new SeriesCategoryHolder(view);
        // The holder's fields are filled here, so a SeriesCategoryHolder made anywhere else has
        // them null.
        holder.rootLayout = view.findViewById(R.id.selectedBg);
        holder.playButton = view.findViewById(R.id.bottomLine);
        holder.countText = view.findViewById(R.id.txtCount);
        return holder;
    }

    @Override
    public final void onBindViewHolder(SeriesCategoryHolder holder, int position) {
        SeriesCategoryGetterSetter item = filteredItems.get(position);
        ((TextView) holder.itemView.findViewById(R.id.category_name))
                .setText(AppUtils2.localizeCategory(context, item.getCategory_name()));
        // The count shows only for a non-negative id with a positive count; for example, id -1
        // with count 5 hides it.
        if (item.getCategory_id() >= 0 && item.getCount() > 0) {
            holder.countText.setText(String.valueOf(item.getCount()));
            holder.countText.setVisibility(View.VISIBLE);
        } else {
            holder.countText.setVisibility(View.GONE);
        }
        // The selection background and the bottom line are both shown or both hidden, following
        // the selected row.
        boolean selected = position == selectedPosition;
        holder.rootLayout.setVisibility(selected ? View.VISIBLE : View.GONE);
        holder.playButton.setVisibility(selected ? View.VISIBLE : View.GONE);
        // When a row is bound while scrolled into view, the selected row takes focus.
        // SeriesActivityTask kind 1 relies on this after it scrolls to that row.
        if (AppUtils2.loading) {
            holder.itemView.setFocusableInTouchMode(true);
            if (selected) {
                holder.itemView.requestFocus();
            }
        }
        // A new listener is made on each bind and carries the bind-time position, this adapter,
        // the holder and the item.
        holder.itemView.setOnClickListener(new ClickActionListener(position, 7, this, holder, item));
    }
}
