/*
 * RecyclerView adapter that shows series episodes as poster cards and starts playback. The
 * constructor stores the episode list in a static field, which getItemCount, onBindViewHolder and
 * playEpisode all read, so the most recently built adapter decides the shared data. Binding loads
 * the poster, draws watch progress and attaches click handlers. playEpisode builds the stream URL,
 * tries an external player chosen in preferences, and otherwise opens the built-in PlayerActivity.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.belsatec.player.CustomPlayerUI.PlayerActivity;
import com.belsatec.player.GetterSetter.EpisodeGetterSetter;
import com.belsatec.player.R;

import java.util.ArrayList;

public final class SeriesEpisodeAdapter extends RecyclerView.Adapter implements Filterable {
    /**
     * Static, so it is shared by all instances and replaced by each new adapter.
     */
    public static ArrayList episodes;
    public final Drawable loadingThumbnail;
    public final Drawable noPosterThumbnail;
    public final ArrayList items;
    public final Context context;
    public final String layoutStyle;
    public final EpisodeClickListener clickListener;
    public final EpisodeCallbacks callbacks;
    public View itemView;

    public SeriesEpisodeAdapter(Context myContext, ArrayList episodes, EpisodeClickListener listener, EpisodeCallbacks callback) {
        new ArrayList<>();
        this.context = myContext;
        SeriesEpisodeAdapter.episodes = episodes;
        this.items = episodes;
        // Fixed to grid here, which selects the grid item layout in onCreateViewHolder.
        this.layoutStyle = "grid";
        this.clickListener = listener;
        this.callbacks = callback;
        loadingThumbnail = AppUtils4.resolveDrawableAttr(myContext, R.attr.loading_poster_thumbnail);
        noPosterThumbnail = AppUtils4.resolveDrawableAttr(myContext, R.attr.no_poster_thumbnail);
    }

    @Override
    public final Filter getFilter() {
        return new ItemFilter(this, 5);
    }

    @Override
    public final int getItemCount() {
        return episodes.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder it, int pos) {
        EpisodeViewHolder holder = (EpisodeViewHolder) it;
        EpisodeGetterSetter id_wise_obj = (EpisodeGetterSetter) episodes.get(pos);
        // Gives the first card focus while loading is flagged, so focus-based (D-pad) navigation
        // starts at the top.
        if (pos == 0 && AppUtils2.loading) {
            holder.cardView.setFocusableInTouchMode(true);
            holder.cardView.requestFocus();
        }
        holder.titleView.setText(id_wise_obj.getTitle());
        String cover_url = id_wise_obj.getMovie_image();
        // The literal string "null" is treated like a missing image, and the larger cover is used
        // instead.
        if (cover_url == null || cover_url.isEmpty() || cover_url.equals("null")) {
            cover_url = id_wise_obj.getCover_big();
        }
        ImageRequest imgConfig = ImageLoader.instance.with(context).load(cover_url);
        imgConfig.placeholder = loadingThumbnail;
        imgConfig.error = noPosterThumbnail;
        imgConfig.resize(200, 300);
        imgConfig.priority = ImageRequestPriority.RESULT;
        imgConfig.thumbnail(0.3F);
        imgConfig.into(holder.posterView);
        // hide favourites for episode view.
        holder.favoriteIcon.setVisibility(View.GONE);
        // Watch progress is keyed by episode ID under the "series" type.
        float progress = ProgressManager.getInstance().getProgress(id_wise_obj.getEpisodeID(), "series");
        AppUtils.applyProgressOverlay(holder.progressBgView, holder.progressView, progress, false);
        View.OnClickListener onClickContext = new ClickDispatcher(pos, 4, this);
        holder.cardView.setOnClickListener(onClickContext);
        holder.cardView.setOnLongClickListener(new ClickContext(this, id_wise_obj, holder, pos, 1));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup pa, int viewType) {

        if (layoutStyle.equals("grid")) {
            itemView = LayoutInflater.from(context).inflate(R.layout.custom_layout_live_channel, pa, false);
        } else if (layoutStyle.equals("linear")) {
            itemView = LayoutInflater.from(context).inflate(R.layout.vod_linear_layout, pa, false);
        }

        EpisodeViewHolder holder = new EpisodeViewHolder(itemView);
        holder.cardView = (RelativeLayout) itemView.findViewById(R.id.card_view);
        LinearLayout movieLayout = (LinearLayout) itemView.findViewById(R.id.rl_movie);
        holder.titleView = (TextView) itemView.findViewById(R.id.tv_movie_name1);
        holder.posterView = (ImageView) itemView.findViewById(R.id.tv_movie_image);
        holder.favoriteIcon = (ImageView) itemView.findViewById(R.id.iv_favourite);
        holder.progressView = itemView.findViewById(R.id.watchProgress);
        holder.progressBgView = itemView.findViewById(R.id.watchProgressBg);
        return holder;
    }

    public static void playEpisode(SeriesEpisodeAdapter it, int pos) {
        AppConfig activeServer = AppConfig.provider.get(it.context);
        String baseUrl = activeServer.getBaseUrl();
        // The path is base URL, then /series/, then the stored username and password, then the
        // episode ID and container extension. For example, ID 42 with extension mkv ends in
        // /42.mkv.
        String streamUrl = baseUrl + "/series/" + PrefsHolder.getInstance(it.context).prefs.getString("username", "") + "/" + PrefsHolder.getInstance(it.context).prefs.getString("password", "") + "/" + ((EpisodeGetterSetter) episodes.get(pos)).getEpisodeID() + "." + ((EpisodeGetterSetter) episodes.get(pos)).getContainer_extension();

        SharedPreferences will = SharedPrefsProvider.getInstance(it.context).prefs;
        String playerName = will.getString("seriesValue", "");

        // An empty value or "Build-In Player" means the built-in player. If the external launch
        // reports success, nothing more happens.
        if (playerName != null && !playerName.trim().isEmpty() && !playerName.equalsIgnoreCase("Build-In Player")) {
            boolean launched = AppUtils4.launchExternalPlayer(it.context, streamUrl, playerName, "series", ((EpisodeGetterSetter) episodes.get(pos)).getEpisodeID(), TimeUtils.parseDuration(((EpisodeGetterSetter) episodes.get(pos)).getDuration()));
            if (launched) return;
        }

        // Reached only when an external player was chosen but did not launch, so the user is told
        // about the fallback.
        if (playerName != null && !playerName.trim().isEmpty() && !playerName.equalsIgnoreCase("Build-In Player")) {
            Toast.makeText(it.context, it.context.getString(R.string.player_external_unavailable_fallback), Toast.LENGTH_SHORT).show();
        }

        it.context.sendBroadcast(new Intent("closeNoInternetActivity"));
        // Launch the built-in player with the clicked episode.
        Intent intent = new Intent(it.context, PlayerActivity.class);
        // Passes the list position along with the ID, title and type to the player activity.
        intent.putExtra("id", ((EpisodeGetterSetter) episodes.get(pos)).getEpisodeID());
        intent.putExtra("isLive", false);
        intent.putExtra("name", ((EpisodeGetterSetter) episodes.get(pos)).getTitle());
        intent.putExtra("type", "series");
        intent.putExtra("LiveCheck", "Nothing");
        intent.putExtra("position", pos);
        it.context.startActivity(intent);
    }
}
