/*
 * Binds the live screen's channel list to rows and keeps the favourite marks and the highlighted
 * row in step with it. The constructor and updateList both replace the static liveStreams and
 * reload favouriteIds from the database for the account, so getItemCount and onBindViewHolder read
 * the latest list. Each bind creates new click and long-click listeners that carry the row's
 * position, holder and stream.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belsatec.player.Activities.ChannelLiveActivity;
import com.belsatec.player.GetterSetter.LiveEpg;
import com.belsatec.player.GetterSetter.LiveStreamGetterSetter;
import com.belsatec.player.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * The channel list of the live screen: number, logo, name, the programme on air and the next one,
 * and a heart for favourites. A click previews the channel (ClickActionListener 5), a long click
 * opens its menu (ClickContext 3). The list is static, so the menus reach the shown rows by
 * position.
 */
public final class ChannelAdapter extends RecyclerView.Adapter {
    /**
     * Static, so every instance shares it; each new adapter or updateList call replaces it.
     */
    public static List liveStreams = new ArrayList();
    public static View lastSelectedView;
    public final ChannelLiveActivity activity;
    public final ChannelLiveActivity listener;
    public final Context context;
    public final String username;
    /**
     * -1 means no row is highlighted; a row shows its selection background and play mark only when
     * its position equals this value.
     */
    public int selectedPosition = -1;
    // Set while the list shows the recently watched channels.
    public boolean recording;
    public ArrayList externalPlayers = new ArrayList();
    public String streamUrl;
    /**
     * Holds the stream ids of the account's favourites; each bind checks its row's stream id
     * against this set to show or hide the heart.
     */
    public final HashSet favouriteIds = new HashSet();

    public ChannelAdapter(ChannelLiveActivity activity, List list, String username) {
        this.activity = activity;
        this.listener = activity;
        this.context = activity;
        this.username = username;
        liveStreams = list;
        loadFavourites();
    }

    /**
     * Shows another list, which becomes the screen's channels; keepSelection leaves the
     * highlighted row as it was.
     */
    public final void updateList(ArrayList list, boolean recording, boolean keepSelection) {
        liveStreams = list;
        // The activity's channels are set to the same list, so the screen and the adapter work
        // from one list.
        activity.channels = list;
        this.recording = recording;
        if (!keepSelection) {
            // Without keepSelection the highlight is cleared, because the old position may point
            // at a different channel in the new list.
            selectedPosition = -1;
        }
        loadFavourites();
        notifyDataSetChanged();
    }

    public final void loadFavourites() {
        // The set is cleared before it is rebuilt from the database, so channels removed from the
        // favourites lose their heart.
        favouriteIds.clear();
        for (LiveStreamGetterSetter favourite : new DatabaseHelper2(context).getLiveFavorites(username)) {
            favouriteIds.add(favourite.getStream_id());
        }
    }

    @Override
    public final int getItemCount() {
        return liveStreams.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_live_channel, viewGroup, false);
        PlayerViewHolder holder = new PlayerViewHolder(view);
        holder.selectedView = view;
        holder.rootLayout = view.findViewById(R.id.selectedBg);
        holder.playButton = view.findViewById(R.id.iv_playing);
        holder.favoriteIcon = (ImageView) view.findViewById(R.id.iv_favourite);
        holder.posterImage = (ImageView) view.findViewById(R.id.iv_channel_logo);
        holder.numberText = (TextView) view.findViewById(R.id.tv_channel_number);
        holder.titleText = (TextView) view.findViewById(R.id.tv_channel_name);
        holder.subtitleText = (TextView) view.findViewById(R.id.tv_epg_now);
        holder.nextText = (TextView) view.findViewById(R.id.tv_epg_next);
        return holder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        PlayerViewHolder holder = (PlayerViewHolder) viewHolder;
        LiveStreamGetterSetter stream = (LiveStreamGetterSetter) liveStreams.get(position);
        // Numbers follow list order, not the stream's num field: position 0 shows "1" and position
        // 9 shows "10".
        holder.numberText.setText(String.valueOf(position + 1));
        holder.titleText.setText(stream.getName());
        String icon = stream.getStream_icon();
        // A null or empty icon gets the no-poster drawable with no load; otherwise the request
        // uses the loading drawable as placeholder and the no-poster drawable as its error image.
        if (icon == null || icon.isEmpty()) {
            holder.posterImage.setImageDrawable(AppUtils4.resolveDrawableAttr(context, R.attr.no_poster_cat));
        } else {
            ImageRequest request = ImageLoader.instance.with(context).load(icon);
            request.placeholder = AppUtils4.resolveDrawableAttr(context, R.attr.loading_poster_cat);
            request.error = AppUtils4.resolveDrawableAttr(context, R.attr.no_poster_cat);
            request.into(holder.posterImage);
        }
        // Index 0 fills the on-air line and index 1 the next line; a null entry leaves its line
        // blank.
        LiveEpg[] nowNext = activity.nowAndNext(stream);
        holder.subtitleText.setText(nowNext[0] == null ? "" : nowNext[0].getTitle());
        holder.nextText.setText(nowNext[1] == null ? "" : nowNext[1].getTitle());
        holder.favoriteIcon.setVisibility(favouriteIds.contains(stream.getStream_id()) ? View.VISIBLE : View.GONE);
        // Both selection views get one shared visibility, so they always appear and disappear
        // together.
        int selected = position == selectedPosition ? View.VISIBLE : View.GONE;
        holder.rootLayout.setVisibility(selected);
        holder.playButton.setVisibility(selected);
        // Listeners are rebuilt on every bind, so a recycled row never keeps an older row's
        // position or stream.
        holder.itemView.setOnClickListener(new ClickActionListener(position, 5, this, holder, stream));
        holder.itemView.setOnLongClickListener(new ClickContext(this, position, holder, stream));
        // While AppUtils2.loading is set, the row can take focus in touch mode, and D-pad left
        // moves focus to cats_rcv.
        if (AppUtils2.loading) {
            holder.itemView.setFocusableInTouchMode(true);
            holder.itemView.setNextFocusLeftId(R.id.cats_rcv);
        }
    }
}
