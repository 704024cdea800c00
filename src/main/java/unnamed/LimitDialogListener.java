/*
 * Queues a movie download from the latest-movies screen, or only closes the dialog, depending on
 * whether a storage path was given. The click reads the fragment's shared state: its dialog, movie
 * list, selected position and server details. It builds the stream URL and a target file from
 * them, hands both to the download queue and then toasts the movie name.
 */
package unnamed;

import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import com.belsatec.player.Fragments.LatestMoviesFragment;
import com.belsatec.player.GetterSetter.MovieStreamsGetterSetter;
import com.belsatec.player.R;

import java.io.File;

/**
 * The buttons of the latest-movies download dialog. With a storage path (yes) the current movie
 * is queued as Downloads/&lt;app name&gt;/Movies/&lt;title&gt;/&lt;stream id&gt;.&lt;extension&gt;
 * under that path ("phone" is the app's own download folder); without one (no) the dialog closes.
 */
public final class LimitDialogListener implements View.OnClickListener {
    public final LatestMoviesFragment fragment;
    public final String path;

    public LimitDialogListener(LatestMoviesFragment fragment, String path) {
        this.fragment = fragment;
        this.path = path;
    }

    /**
     * The no-path form: its click only dismisses the dialog, because the null path makes onClick
     * return before any download.
     */
    public LimitDialogListener(LatestMoviesFragment fragment) {
        this(fragment, null);
    }

    @Override
    public void onClick(View view) {
        // Dismissing comes first so the dialog closes on every button, even when the checks below
        // return early.
        if (fragment.limitDialog != null) {
            fragment.limitDialog.dismiss();
        }
        // Guards against an unset or stale position, such as -1 or an index past a list that has
        // shrunk, before the list is read.
        if (path == null || fragment.position < 0 || fragment.position >= fragment.movies.size()) {
            return;
        }
        MovieStreamsGetterSetter movie = fragment.movies.get(fragment.position);
        // A missing or empty container extension falls back to mp4, which is used in both the URL
        // and the file name.
        String extension = movie.getContainer_extension() == null || movie.getContainer_extension().isEmpty()
                ? "mp4" : movie.getContainer_extension();
        String url = fragment.serverUrl + "/movie/" + fragment.username + "/" + fragment.password + "/"
                + movie.getStream_id() + "." + extension;
        // An empty path is treated like "phone"; any other value is used as the folder as it
        // stands.
        File base = path.isEmpty() || path.equals("phone")
                ? fragment.requireContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
                : new File(path);
        // Characters not allowed in file names become '-', so a title "A/B: C" gives the folder
        // "A-B- C"; with no title the stream id names the folder.
        String folder = movie.getName() == null ? String.valueOf(movie.getStream_id())
                : movie.getName().replaceAll("[\\\\/:*?\"<>|]", "-").trim();
        File file = new File(base, fragment.getString(R.string.app_name) + "/Movies/" + folder + "/"
                + movie.getStream_id() + "." + extension);
        AppUtils2.fetch.enqueue(new DownloadRequest(url, file.getPath()), null, null);
        Toast.makeText(fragment.requireContext(), fragment.getString(R.string.dashboard_download_queued, movie.getName()),
                Toast.LENGTH_SHORT).show();
    }
}
