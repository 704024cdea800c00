/*
 * Feeds the channel list of the assign dialog: search rebuilds filteredChannels from channels, and
 * the adapter counts and binds only that filtered list. Each bound row shows a channel's display
 * text and id, marks it when its id equals filter, and gets a ClickHandler2 of kind 7 carrying the
 * adapter and the item. filteredChannels has to be filled (search does so) before the list asks
 * for its size.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belsatec.player.Activities.ChannelLiveActivity;
import com.belsatec.player.GetterSetter.EpgChannelItem;
import com.belsatec.player.R;

import java.util.ArrayList;

/**
 * The channels of an EPG source in the assign dialog, narrowed by the search box; the channel
 * assigned now (filter) is marked. A row click saves it (ClickHandler2 kind 7).
 */
public final class EpgDialogHolder extends RecyclerView.Adapter {
    public ChannelLiveActivity activity;
    public ArrayList channels;
    public ArrayList filteredChannels;
    public String filter;
    public EpgAssignDialogState listener;

    public final void search(String query) {
        // Trimmed and lower-cased once here; an empty query keeps every channel.
        String text = query.trim().toLowerCase();
        filteredChannels = new ArrayList();
        for (Object channel : channels) {
            EpgChannelItem item = (EpgChannelItem) channel;
            // Case-insensitive substring match on either field, e.g. "bbc" keeps a channel shown
            // as "BBC One" and one with id "bbc1.uk".
            if (text.isEmpty() || item.getDisplayText().toLowerCase().contains(text) || item.getChannelId().toLowerCase().contains(text)) {
                filteredChannels.add(item);
            }
        }
        // The whole list is redrawn, since rows may have dropped out or come back anywhere.
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        return filteredChannels.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_epg_channel, viewGroup, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        EpgChannelItem item = (EpgChannelItem) filteredChannels.get(position);
        ((TextView) holder.itemView.findViewById(R.id.tv_epg_channel_name)).setText(item.getDisplayText());
        ((TextView) holder.itemView.findViewById(R.id.tv_epg_channel_id)).setText(item.getChannelId());
        // filter holds the channel id assigned now; the compare is exact and case-sensitive, and a
        // null filter marks no row.
        holder.itemView.findViewById(R.id.iv_assigned).setVisibility(item.getChannelId().equals(filter) ? View.VISIBLE : View.GONE);
        // A new listener on every bind, so a recycled row clicks through to the item it shows now.
        holder.itemView.setOnClickListener(new ClickHandler2(7, this, item));
        // Only while the AppUtils2.loading flag is set are rows made focusable in touch mode.
        if (AppUtils2.loading) {
            holder.itemView.setFocusableInTouchMode(true);
        }
    }
}
