/*
 * Season chips are bound from the seasons list, each labelled with its season number. The
 * highlight follows selectedPosition, which nothing in this adapter changes, so whoever owns the
 * adapter must set it and rebind for the highlight to move. Clicks hand the listener the holder's
 * position as it stands at click time.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belsatec.player.GetterSetter.SeasonGetterSetter;
import com.belsatec.player.R;

import java.util.ArrayList;

/** Season chips of the season screen; the chosen one is highlighted and reported to the listener. */
public final class SeasonAdapter extends RecyclerView.Adapter<SeasonAdapter.SeasonHolder> {
    public final Context context;
    public final ArrayList<SeasonGetterSetter> seasons;
    public final SeasonEventListener listener;
    /**
     * -1 highlights no chip, because no bound position can equal it.
     */
    public int selectedPosition = -1;

    public SeasonAdapter(Context context, ArrayList<SeasonGetterSetter> seasons, SeasonEventListener listener) {
        this.context = context;
        this.seasons = seasons;
        this.listener = listener;
    }

    @Override
    public final int getItemCount() {
        return seasons.size();
    }

    @Override
    public final SeasonHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SeasonHolder(LayoutInflater.from(context).inflate(R.layout.item_season, parent, false));
    }

    @Override
    public final void onBindViewHolder(SeasonHolder holder, int position) {
        // season_label is formatted with the season number; for example, season 2 fills the
        // string's placeholder with 2.
        holder.name.setText(context.getString(R.string.season_label, seasons.get(position).getSeason()));
        // Every bind sets the selected state to true or false, so a recycled holder never keeps an
        // old highlight.
        holder.itemView.setSelected(position == selectedPosition);
        // The position is read when the click happens, not when the row is bound, so it stays
        // right after items move. It is RecyclerView.NO_POSITION if the holder is no longer bound.
        holder.itemView.setOnClickListener(v -> listener.onSeasonSelected(holder.getBindingAdapterPosition()));
    }

    /** One season chip. */
    public static final class SeasonHolder extends RecyclerView.ViewHolder {
        public final TextView name;

        public SeasonHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.txtSeason);
        }
    }
}
