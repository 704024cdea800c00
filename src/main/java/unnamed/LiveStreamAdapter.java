/*
 * Shows catch-up channels in a RecyclerView with a name, a logo and a selected state, and filters
 * them for search through ItemFilter. The channel list lives in a static field that each
 * constructor replaces, so the most recently built adapter sets it. displayedStreams is the list
 * that is actually bound, and both start as the same list. Selection is kept as a row position,
 * and every bind builds a new click handler for its row.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belsatec.player.GetterSetter.LiveStreamGetterSetter;
import com.belsatec.player.R;

import java.util.ArrayList;

/**
 * Channel list of the catch-up and guide screens. sourceStreams holds the channels of the chosen
 * category, displayedStreams the ones the search keeps; a row click goes through
 * ClickActionListener, which marks the row and asks the listener for the channel's programmes.
 */
public final class LiveStreamAdapter extends RecyclerView.Adapter<LiveStreamHolder> implements Filterable {
    /**
     * Static, so it outlives any one adapter and is shared by every instance; each constructor
     * overwrites it.
     */
    public static ArrayList sourceStreams = new ArrayList();
    public static CharSequence lastFilter;
    public static View lastSelectedView;
    public final Context context;
    public final LiveStreamClickListener listener;
    public ArrayList displayedStreams;
    /**
     * -1 matches no row, so no highlight or play button shows until a row is chosen.
     */
    public int selectedPosition = -1;
    public boolean isFiltered = false;

    public LiveStreamAdapter(Context context, ArrayList streams, LiveStreamClickListener listener) {
        this.context = context;
        this.listener = listener;
        sourceStreams = streams;
        displayedStreams = streams;
    }

    @Override
    public Filter getFilter() {
        // Each call builds a new ItemFilter bound to this adapter.
        return new ItemFilter(this, 0);
    }

    @Override
    public int getItemCount() {
        return displayedStreams.size();
    }

    @Override
    public LiveStreamHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_catchup_channel, parent, false);
        LiveStreamHolder holder = new LiveStreamHolder(view);
        holder.selectedView = view;
        holder.rootLayout = view.findViewById(R.id.selectedBg);
        holder.playButton = view.findViewById(R.id.iv_play);
        return holder;
    }

    @Override
    public void onBindViewHolder(LiveStreamHolder holder, int position) {
        LiveStreamGetterSetter stream = (LiveStreamGetterSetter) displayedStreams.get(position);
        ((TextView) holder.itemView.findViewById(R.id.tv_channel_name)).setText(stream.getName());
        ImageView logo = holder.itemView.findViewById(R.id.iv_channel_logo);
        // A channel with no icon URL gets the app logo directly; otherwise the logo also serves as
        // the error image if loading fails.
        if (stream.getStream_icon() == null || stream.getStream_icon().isEmpty()) {
            logo.setImageResource(R.drawable.logo);
        } else {
            ImageRequest request = ImageLoader.instance.with(context).load(stream.getStream_icon());
            request.errorRes = R.drawable.logo;
            request.into(logo);
        }
        boolean selected = position == selectedPosition;
        holder.rootLayout.setVisibility(selected ? View.VISIBLE : View.GONE);
        holder.playButton.setVisibility(selected ? View.VISIBLE : View.GONE);
        // Rows become focusable in touch mode only while the shared loading flag is set.
        if (AppUtils2.loading) {
            holder.itemView.setFocusableInTouchMode(true);
        }
        // Rebuilt on every bind so the handler captures this bind's position and channel rather
        // than a recycled row's.
        holder.itemView.setOnClickListener(new ClickActionListener(position, 3, this, holder, stream));
    }
}
