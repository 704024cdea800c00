/*
 * Series records are bound to card views. updateData replaces the whole list at once.
 * selectPosition stores the current record in selectedPosition and copies it into the fragment's
 * position. The play button goes to ClickDispatcher with the bound position and this adapter.
 * Covers load through ImageLoader, with noposter shown while loading and on error.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belsatec.player.Fragments.LatestSeriesFragment;
import com.belsatec.player.GetterSetter.SeriesStreamsGetterSetter;
import com.belsatec.player.R;

import java.util.ArrayList;

/**
 * The record cards of the latest-series page: cover, title, details and plot of one series each;
 * its play button opens the series' seasons.
 */
public final class SeriesAdapter extends RecyclerView.Adapter<SeriesAdapter.CardHolder> {
    public final Context context;
    public ArrayList<SeriesStreamsGetterSetter> items;
    public final LatestSeriesFragment fragment;
    /**
     * It starts at 0, so the first record counts as current before any selectPosition call.
     */
    public int selectedPosition = 0;

    public SeriesAdapter(Context context, ArrayList<SeriesStreamsGetterSetter> items, LatestSeriesFragment fragment) {
        this.context = context;
        this.items = items;
        this.fragment = fragment;
    }

    /**
     * The list reference itself is kept, not a copy, and the whole list is redrawn. A null list is
     * allowed because getItemCount returns 0 for it.
     */
    public void updateData(ArrayList<SeriesStreamsGetterSetter> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /** Makes the record the page's current one. */
    public void selectPosition(int position) {
        // No rebind happens here; only the stored index and the fragment's position change.
        selectedPosition = position;
        fragment.position = position;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public CardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CardHolder(LayoutInflater.from(context).inflate(R.layout.item_latest_card, parent, false));
    }

    @Override
    public void onBindViewHolder(CardHolder holder, int position) {
        SeriesStreamsGetterSetter series = items.get(position);
        holder.title.setText(series.getName());
        ArrayList<String> details = new ArrayList<>();
        // Blank parts and the literal text "null" are dropped. For example, genre "Drama", date
        // "null" and rating " 7.5 " give "Drama · 7.5".
        for (String part : new String[]{series.getGenre(), series.getReleaseDate(), series.getRating()}) {
            if (part != null && !part.trim().isEmpty() && !part.equals("null")) {
                details.add(part.trim());
            }
        }
        holder.info.setText(TextUtils.join(" · ", details));
        holder.plot.setText(series.getPlot());
        // Both fallback images are set on the request before into is called with the cover view.
        ImageRequest request = ImageLoader.instance.with(context).load(series.getCover());
        request.placeholderRes = R.drawable.noposter;
        request.errorRes = R.drawable.noposter;
        request.into(holder.cover);
        // The download button is hidden on every bind, so these cards never offer it.
        holder.download.setVisibility(View.GONE);
        // The position is captured at bind time, so the click follows an item's new place only
        // after that row is bound again.
        holder.play.setOnClickListener(new ClickDispatcher(position, 6, this));
    }

    public static final class CardHolder extends RecyclerView.ViewHolder {
        public final ImageView cover;
        public final TextView title;
        public final TextView info;
        public final TextView plot;
        public final View play;
        public final View download;

        public CardHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.ivCover);
            title = itemView.findViewById(R.id.txtTitle);
            info = itemView.findViewById(R.id.txtInfo);
            plot = itemView.findViewById(R.id.txtPlot);
            play = itemView.findViewById(R.id.tv_play);
            download = itemView.findViewById(R.id.tv_download);
        }
    }
}
