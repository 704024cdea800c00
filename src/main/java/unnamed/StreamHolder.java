/*
 * Adapter for a channel's programmes, held in an untyped list of StreamDetailsGetterSetter items,
 * each bound into an EPG row layout. While showAllDays is set, the time is prefixed with the date.
 * An empty description is hidden, and a marker shows on the programme flagged as now playing. The
 * play icon and the click handler appear only when a StreamRegistry was given. setEntries replaces
 * the whole list and redraws every row.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belsatec.player.GetterSetter.StreamDetailsGetterSetter;
import com.belsatec.player.R;

import java.util.ArrayList;

/**
 * Programme list of a channel on the catch-up and guide screens. With showAllDays each row also
 * names its day; a row click hands the programme to the listener, when there is one.
 */
public final class StreamHolder extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public final StreamRegistry listener;
    /**
     * Must hold StreamDetailsGetterSetter items; any other type fails the cast in
     * onBindViewHolder.
     */
    public ArrayList entries;
    /**
     * True by default, so rows show their dates until a caller turns this off.
     */
    public boolean showAllDays = true;

    public StreamHolder(Context context, ArrayList entries, StreamRegistry listener) {
        this.context = context;
        this.entries = entries;
        this.listener = listener;
    }

    public final void setEntries(ArrayList entries) {
        this.entries = entries;
        // Every row is rebound because the old and new lists are not compared.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return entries.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_epg_row, parent, false);
        // An empty anonymous holder is enough, since each bind looks up the row's views by id.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        StreamDetailsGetterSetter programme = (StreamDetailsGetterSetter) entries.get(position);
        View row = holder.itemView;
        String time = programme.getTime();
        if (showAllDays && programme.getDate() != null && !programme.getDate().isEmpty()) {
            // The date and the time are joined by two spaces; a null or empty date leaves the time
            // alone.
            time = programme.getDate() + "  " + time;
        }
        ((TextView) row.findViewById(R.id.tv_epg_time)).setText(time);
        ((TextView) row.findViewById(R.id.tv_epg_title)).setText(programme.getTitle());
        TextView description = row.findViewById(R.id.tv_epg_desc);
        description.setText(programme.getDescription());
        // A null or empty description collapses its view, so the row shrinks.
        description.setVisibility(programme.getDescription() == null || programme.getDescription().isEmpty() ? View.GONE : View.VISIBLE);
        // Only the exact string "1" shows the now marker, and putting the constant first also
        // handles a null flag.
        row.findViewById(R.id.tv_epg_now).setVisibility("1".equals(programme.getNowPlaying()) ? View.VISIBLE : View.GONE);
        row.findViewById(R.id.iv_play).setVisibility(listener != null ? View.VISIBLE : View.GONE);
        // The click handler is set or cleared on every bind, because a recycled row may still
        // carry one from an earlier programme.
        row.setOnClickListener(listener != null ? new ClickHandler2(17, this, programme) : null);
    }
}
