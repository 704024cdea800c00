/*
 * Binds the season's episodes to rows that show the title, the episode number and duration, the
 * plot, a thumbnail and watch progress, and wires each row to play, download or open its menu. The
 * list lives in the static secondaryEpisodes, which each new adapter replaces and which the static
 * helpers read by position. startDownload turns an episode into a sanitized file path under the
 * download root plus a stream URL, then queues both with the shared fetch engine. show builds the
 * notice dialog about an unofficial provider.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.belsatec.player.GetterSetter.EpisodeGetterSetter2;
import com.belsatec.player.GetterSetter.SeriesCategoryGetterSetter;
import com.belsatec.player.GetterSetter.SeriesStreamsGetterSetter;
import com.belsatec.player.R;

import java.util.List;
import java.util.Locale;

/**
 * Episode list of the season screen. The episodes shown are the static secondaryEpisodes, which
 * the player also reads as its playlist (intent extra isSecondAdapter). A row plays its episode;
 * its download button goes through ClickDispatcher 2, its long click through ClickContext 0.
 */
public final class FragmentRef extends RecyclerView.Adapter<StreamViewHolder> {
    /**
     * Static, so it is shared beyond this adapter and replaced by the latest one built;
     * startDownload and handleRemoval index into it with positions taken at bind time.
     */
    public static List secondaryEpisodes;
    public final Context context;
    public final ActivityRef activity;

    public FragmentRef(Context context, List episodes, ActivityRef activity) {
        this.context = context;
        this.activity = activity;
        secondaryEpisodes = episodes;
    }

    @Override
    public final int getItemCount() {
        // A null list shows as empty instead of failing.
        return secondaryEpisodes == null ? 0 : secondaryEpisodes.size();
    }

    @Override
    public final StreamViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_episode, parent, false);
        StreamViewHolder holder = new StreamViewHolder(view);
        // The favourite icon is looked up once per holder here; bind only hides it, since episode
        // rows show none.
        holder.favoriteIcon = view.findViewById(R.id.iv_favourite);
        return holder;
    }

    @Override
    public final void onBindViewHolder(StreamViewHolder holder, int position) {
        EpisodeGetterSetter2 episode = (EpisodeGetterSetter2) secondaryEpisodes.get(position);
        View row = holder.itemView;
        ((TextView) row.findViewById(R.id.txtTitle)).setText(episode.getTitle());
        String duration = episode.getDuration() == null ? "" : episode.getDuration();
        ((TextView) row.findViewById(R.id.txtEpisodeInfo)).setText(
                context.getString(R.string.episode_info_format, episode.getEpisodeNum(), duration));
        TextView plot = row.findViewById(R.id.txtPlot);
        String description = episode.getDescription();
        // The literal text "null" counts as no plot, as do null and empty, and the view is then
        // removed from the layout.
        boolean hasPlot = description != null && !description.isEmpty() && !description.equals("null");
        plot.setText(hasPlot ? description : "");
        plot.setVisibility(hasPlot ? View.VISIBLE : View.GONE);
        holder.favoriteIcon.setVisibility(View.GONE);

        String image = episode.getMovie_image();
        // The same rule applies to the image: a missing episode image falls back to cover_big.
        if (image == null || image.isEmpty() || image.equals("null")) {
            image = episode.getCover_big();
        }
        ImageRequest request = ImageLoader.instance.with(context).load(image);
        request.placeholder = AppUtils4.resolveDrawableAttr(context, R.attr.loading_poster_thumbnail);
        request.error = AppUtils4.resolveDrawableAttr(context, R.attr.no_poster_thumbnail);
        request.into((ImageView) row.findViewById(R.id.ivEpisode));

        // Watch progress is read by episode id under the series type and drawn over the thumbnail.
        float progress = ProgressManager.getInstance().getProgress(episode.getEpisodeID(), "series");
        AppUtils.applyProgressOverlay(row.findViewById(R.id.watchProgressBg), row.findViewById(R.id.watchProgress), progress, false);

        View download = row.findViewById(R.id.btnDownload);
        // The download button appears only when the provider's config enables downloads, but its
        // listener is set either way.
        download.setVisibility(AppConfig.provider.get(context).isDownloadsEnabled() ? View.VISIBLE : View.GONE);
        // Listeners capture the position at bind time; a row that is bound again gets new
        // listeners.
        download.setOnClickListener(new ClickDispatcher(position, 2, this));
        row.setOnClickListener(v -> activity.playEpisode(episode, false));
        row.setOnLongClickListener(new ClickContext(this, episode, holder, position, 0));
        if (AppUtils2.loading) {
            row.setFocusableInTouchMode(true);
        }
    }

    /** Tells that the provider is not official, so the episode is not downloaded. */
    public static void show(FragmentRef ref) {
        Context context = ref.context;
        Dialog dialog = new Dialog(context, R.style.Theme_AppCompat_DayNight_Dialog_Alert);
        dialog.setContentView(R.layout.alert_download_limit);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // The dialog takes 95% of each screen side; on a 1920x1080 display that is 1824x1026
        // pixels.
        dialog.getWindow().setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.95),
                (int) (context.getResources().getDisplayMetrics().heightPixels * 0.95));
        // Not cancelable, so the back key and taps outside do not close it.
        dialog.setCancelable(false);
        ((TextView) dialog.findViewById(R.id.txtMessage)).setText(context.getString(R.string.msg_provider_not_official));
        Button ok = dialog.findViewById(R.id.btn_yes);
        Button cancel = dialog.findViewById(R.id.btn_no);
        ok.setText(context.getString(R.string.action_ok));
        cancel.setText(context.getString(R.string.cancel_small));
        dialog.show();
        ok.setOnClickListener(new DialogCancelListener(dialog, 11));
        cancel.setOnClickListener(new DialogCancelListener(dialog, 12));
    }

    /**
     * Queues the episode at position into Downloads/<app name>/Series/<category>/<series>/S<season>/,
     * the folders the downloaded-series screen reads.
     */
    public static void startDownload(FragmentRef ref, int position) {
        Context context = ref.context;
        EpisodeGetterSetter2 episode = (EpisodeGetterSetter2) secondaryEpisodes.get(position);
        // The series id serves as the folder name if no series in the catalogue matches, and the
        // category then stays empty.
        String seriesName = String.valueOf(episode.getSeriesID());
        String categoryName = "";
        for (SeriesStreamsGetterSetter series : AppUtils2.allData.getSeriesStreamsGetterSetters()) {
            if (series.getSeries_id() == episode.getSeriesID()) {
                seriesName = series.getName();
                for (SeriesCategoryGetterSetter category : AppUtils2.allData.getSeriesCategoryGetterSetters(context)) {
                    // There is no break here, so if several categories share the id, the last
                    // one's name is used; the outer break stops at the first matching series.
                    if (category.getCategory_id() == series.getCategory_id()) {
                        categoryName = category.getCategory_name();
                    }
                }
                break;
            }
        }
        // Every server-given part passes through safeName. Season 3 becomes S03 with Locale.US
        // digits, giving for example .../Series/Drama/Show/S03/Pilot.mkv.
        String file = ChoosePathClickListener.downloadRoot(context) + "/" + context.getString(R.string.app_name)
                + "/Series/" + safeName(categoryName) + "/" + safeName(seriesName) + "/" + String.format(Locale.US, "S%02d", episode.getSeason())
                + "/" + safeName(episode.getTitle()) + "." + safeName(episode.getContainer_extension());
        String url = AppConfig.provider.get(context).getBaseUrl() + "/series/"
                + PrefsHolder.getInstance(context).prefs.getString("username", "") + "/"
                + PrefsHolder.getInstance(context).prefs.getString("password", "") + "/"
                + episode.getEpisodeID() + "." + episode.getContainer_extension();
        // Both listener arguments are null, so nothing here learns the outcome; the toast only
        // says the request was queued.
        AppUtils2.fetch.enqueue(new DownloadRequest(url, file), null, null);
        Toast.makeText(context, context.getString(R.string.download_status_queued), Toast.LENGTH_SHORT).show();
    }

    /** Keeps a server-given name as a single path part. */
    public static String safeName(String name) {
        // String.valueOf turns null into the text "null". Both slash kinds become underscores, so
        // "a/b" gives "a_b", and ".." alone becomes "__" so that it cannot name the parent folder.
        String cleaned = String.valueOf(name).replace('/', '_').replace('\\', '_');
        return cleaned.equals("..") ? "__" : cleaned;
    }

    /** The play entry of the row's long-click menu: plays the episode at position. */
    public static void handleRemoval(FragmentRef ref, int position) {
        ref.activity.playEpisode((EpisodeGetterSetter2) secondaryEpisodes.get(position), false);
    }
}
