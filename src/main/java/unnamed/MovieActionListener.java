/*
 * Turns each click on the movie details screen into one action, picked by the kind fixed when the
 * listener is built. Kinds 3 and 4 first ask singleConnection: with at most one allowed
 * connection, they hand over to loadFetchDownloads, with true for a download and false for
 * playback. Otherwise a download starts at once into the saved path, or the movie plays.
 * startDownload builds both the stream URL and the target file from the activity's first stream
 * and passes them to AppUtils2.fetch.
 */
package unnamed;

import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import com.belsatec.player.Activities.MovieDetailActivity;
import com.belsatec.player.GetterSetter.MovieCategoryGetterSetter;
import com.belsatec.player.GetterSetter.MovieStreamsGetterSetter;
import com.belsatec.player.R;

import java.io.File;

/**
 * Buttons of the movie details screen. 0 back, 3 download, 4 play, 5 favourite on/off; in the
 * download dialog 2 closes it and the path form starts the download into that storage.
 * Downloads stay closed to a provider that is not official, and with a single connection a
 * download or playback first checks that no other download holds it.
 */
public final class MovieActionListener implements View.OnClickListener {
    public final MovieDetailActivity activity;
    /**
     * Any kind other than 0 to 4 falls into the default branch, which toggles the favourite.
     */
    public final int kind;
    /**
     * Only the path constructor sets this; with the kind constructor it stays null.
     */
    public final String path;

    public MovieActionListener(MovieDetailActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
        this.path = null;
    }

    /**
     * Kind is always 1 here, so a click closes the download dialog and downloads into the given
     * path.
     */
    public MovieActionListener(MovieDetailActivity activity, String path) {
        this.activity = activity;
        this.kind = 1;
        this.path = path;
    }

    @Override
    public final void onClick(View view) {
        MovieDetailActivity activity = this.activity;
        switch (kind) {
            case 0:
                activity.onBackPressed();
                return;
            case 1:
                activity.downloadDialog.dismiss();
                startDownload(activity, path);
                return;
            case 2:
                activity.downloadDialog.dismiss();
                return;
            case 3:
                // isProviderValid defaults to "1", so only a stored "0" blocks the download; a
                // missing key lets it through.
                if (activity.getSharedPreferences("LPTV_PREF", 0).getString("isProviderValid", "1").equals("0")) {
                    MovieDetailActivity.showProviderNotOfficialDialog(activity);
                } else if (singleConnection(activity)) {
                    MovieDetailActivity.loadFetchDownloads(activity, true);
                } else {
                    // The saved "path" defaults to "phone", which startDownload maps to the app's
                    // own downloads folder.
                    startDownload(activity, activity.getSharedPreferences("LPTV_PREF", 0).getString("path", "phone"));
                }
                return;
            case 4:
                if (singleConnection(activity)) {
                    MovieDetailActivity.loadFetchDownloads(activity, false);
                } else {
                    MovieDetailActivity.playMovie(activity);
                }
                return;
            default: {
                // With no first stream, the click does nothing and shows no toast.
                MovieStreamsGetterSetter movie = activity.getFirstStream();
                if (movie == null) {
                    return;
                }
                DatabaseHelper2 database = new DatabaseHelper2(activity);
                // isFavourite picks remove or add, and updateFavoriteState is then called so the
                // screen follows the change.
                if (activity.isFavourite) {
                    database.removeMovieFavorite(movie.getStream_id(), activity.username);
                    Toast.makeText(activity, activity.getString(R.string.msg_removed_from_favorites), Toast.LENGTH_SHORT).show();
                } else {
                    database.addMovieFavorite(movie, activity.username);
                    Toast.makeText(activity, activity.getString(R.string.msg_added_to_favorites), Toast.LENGTH_SHORT).show();
                }
                activity.updateFavoriteState();
            }
        }
    }

    public static boolean singleConnection(MovieDetailActivity activity) {
        // Examples: "0" or "1" gives true and "3" gives false; a value that is not a number makes
        // parseInt throw NumberFormatException.
        return Integer.parseInt(PrefsHolder.getInstance(activity).prefs.getString("max_connections", "1")) <= 1;
    }

    /**
     * Queues the movie into Downloads/<app name>/Movies/<category>/<stream id>.<extension> of the
     * phone's storage, or of the chosen storage path, where the downloaded-movies screen finds it.
     */
    public static void startDownload(MovieDetailActivity activity, String path) {
        MovieStreamsGetterSetter movie = activity.getFirstStream();
        if (movie == null) {
            return;
        }
        // A null or blank extension falls back to "mp4", and the same value goes into both the URL
        // and the file name, so they match.
        String extension = movie.getContainer_extension() == null || movie.getContainer_extension().trim().isEmpty()
                ? "mp4" : movie.getContainer_extension();
        String url = activity.serverUrl + "/movie/" + activity.username + "/" + activity.password + "/"
                + movie.getStream_id() + activity.urlSuffix + "." + extension;
        String folder = "Movies";
        // The loop never breaks, so if several categories share the id, the last one wins; slashes
        // become dashes to keep the name one folder deep ("Kids/Family" becomes "Kids-Family").
        // With no match, the folder stays "Movies".
        for (MovieCategoryGetterSetter category : AppUtils2.allData.getMovieCategoryGetterSetters(activity)) {
            if (category.getCategory_id() == movie.getCategory_id()) {
                folder = category.getCategory_name().replace('/', '-');
            }
        }
        // Null or "phone" means the app's external downloads directory; any other value is used as
        // the root directory itself. Example result: <root>/<app name>/Movies/Action/123.mkv.
        File root = path == null || path.equals("phone")
                ? activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) : new File(path);
        String file = root + "/" + activity.getString(R.string.app_name) + "/Movies/" + folder + "/"
                + movie.getStream_id() + "." + extension;
        AppUtils2.fetch.enqueue(new DownloadRequest(url, file), null, null);
        // The toast shows as soon as the request is queued, before any download result.
        Toast.makeText(activity, activity.getString(R.string.download_status_queued), Toast.LENGTH_SHORT).show();
    }
}
