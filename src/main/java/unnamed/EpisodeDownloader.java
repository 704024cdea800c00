/*
 * Builds the stream URL and target path of one episode, queues the download with the shared fetch
 * instance and shows a queued toast. Series and category names come from AppUtils2.allData; when
 * the series is not found the folder falls back to the series id and the category to an empty
 * name.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

import com.belsatec.player.GetterSetter.EpisodeGetterSetter;
import com.belsatec.player.GetterSetter.SeriesCategoryGetterSetter;
import com.belsatec.player.GetterSetter.SeriesStreamsGetterSetter;
import com.belsatec.player.R;

import java.util.Locale;

/**
 * Queues the download of one episode of an episode list into
 * Downloads/<app name>/Series/<category>/<series>/S<season>/, the folders the downloaded-series screen reads.
 */
public final class EpisodeDownloader {

    public static void startDownload(SeriesEpisodeAdapter adapter, int position) {
        Context context = adapter.context;
        EpisodeGetterSetter episode = (EpisodeGetterSetter) SeriesEpisodeAdapter.episodes.get(position);
        String extension = episode.getContainer_extension();
        // The URL is base/series/username/password/episodeId.extension; a missing saved username
        // or password leaves that segment empty.
        String url = AppConfig.provider.get(context).getBaseUrl() + "/series/" + PrefsHolder.getInstance(context).prefs.getString("username", "") + "/" + PrefsHolder.getInstance(context).prefs.getString("password", "") + "/" + episode.getEpisodeID() + "." + extension;
        String seriesName = String.valueOf(episode.getSeriesID());
        String categoryName = "";
        // The first series with the episode's id wins; among its categories the last one with a
        // matching id sets the name.
        for (SeriesStreamsGetterSetter series : AppUtils2.allData.getSeriesStreamsGetterSetters()) {
            if (series.getSeries_id() == episode.getSeriesID()) {
                seriesName = series.getName();
                for (SeriesCategoryGetterSetter category : AppUtils2.allData.getSeriesCategoryGetterSetters(context)) {
                    if (category.getCategory_id() == series.getCategory_id()) {
                        categoryName = category.getCategory_name();
                    }
                }
                break;
            }
        }
        // Every path part passes through FragmentRef.safeName, and the season is padded to two
        // digits, e.g. season 3 gives "S03" and season 12 gives "S12".
        String file = ChoosePathClickListener.downloadRoot(context) + "/" + context.getString(R.string.app_name) + "/Series/" + FragmentRef.safeName(categoryName) + "/" + FragmentRef.safeName(seriesName) + "/" + String.format(Locale.US, "S%02d", episode.getSeason()) + "/" + FragmentRef.safeName(episode.getTitle()) + "." + FragmentRef.safeName(extension);
        AppUtils2.fetch.enqueue(new DownloadRequest(url, file), null, null);
        Toast.makeText(context, context.getString(R.string.download_status_queued), Toast.LENGTH_SHORT).show();
    }
}
