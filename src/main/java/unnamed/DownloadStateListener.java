/*
 * Feeds a downloading fragment's adapter from the engine. showDownloads fills it from a full list,
 * while onAdded and onUpdate add or refresh single entries as events arrive. Every change ends in
 * showCount, which writes the row count and swaps the empty text with the count card. mode decides
 * the URL filter and the fragment class it is cast to. A mode that does not match the fragment
 * makes adapter() and showCount throw.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.belsatec.player.Fragments.DownloadingMoviesFragment;
import com.belsatec.player.Fragments.DownloadingSeriesFragment;
import com.belsatec.player.fetch.fetch2.FetchListener;

import java.util.List;

/**
 * Keeps a downloading list (mode 0 movies, 1 series) in step with the engine: it shows the
 * downloads of its kind that are still to finish, and the count of them.
 */
public final class DownloadStateListener implements FetchListener {
    public final Fragment fragment;
    public final int mode;

    public DownloadStateListener(Fragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    /**
     * The engine's list, from getDownloads.
     */
    public void showDownloads(List downloads) {
        // Completed, removed and deleted downloads are skipped. Queued, paused, failed and any
        // other state stay listed.
        for (Object item : downloads) {
            Download download = (Download) item;
            if (isShown(download) && download.getStatus() != DownloadStatus.COMPLETED
                    && download.getStatus() != DownloadStatus.REMOVED && download.getStatus() != DownloadStatus.DELETED) {
                adapter().addOrUpdate(download);
            }
        }
        // The count is redrawn once, after the whole list, not once per item.
        showCount();
    }

    @Override
    public void onAdded(Download download) {
        // No status check here: a new download of this kind is listed whatever its state.
        if (isShown(download)) {
            adapter().addOrUpdate(download);
            showCount();
        }
    }

    @Override
    public void onUpdate(Download download, long eta, long speed) {
        if (isShown(download)) {
            // The eta and speed go only to the adapter.
            adapter().updateProgress(download, eta, speed);
            showCount();
        }
    }

    // Movies and episodes are downloaded from the panel's /movie/ and /series/ stream paths.
    private boolean isShown(Download download) {
        String url = download.getUrl();
        // With mode 0, a URL containing /movie/ is shown and one containing /series/ is not. A
        // null URL is never shown.
        return url != null && url.contains(this.mode == 0 ? "/movie/" : "/series/");
    }

    /**
     * Any mode other than 0 counts as series.
     */
    private ChannelFragmentHolder adapter() {
        return this.mode == 0 ? ((DownloadingMoviesFragment) this.fragment).adapter
                : ((DownloadingSeriesFragment) this.fragment).adapter;
    }

    private void showCount() {
        TextView none;
        TextView total;
        CardView layout;
        if (this.mode == 0) {
            DownloadingMoviesFragment movies = (DownloadingMoviesFragment) this.fragment;
            none = movies.noDownloadingText;
            total = movies.totalDownloadingText;
            layout = movies.totalDownloadingLayout;
        } else {
            DownloadingSeriesFragment series = (DownloadingSeriesFragment) this.fragment;
            none = series.noDownloadingText;
            total = series.totalDownloadingText;
            layout = series.totalDownloadingLayout;
        }
        // The count is the adapter's rows, not the engine's total.
        int count = adapter().getItemCount();
        total.setText(String.valueOf(count));
        // A count of 0 shows the empty text and hides the card. A count of 3 writes "3", hides the
        // text and shows the card.
        none.setVisibility(count == 0 ? View.VISIBLE : View.GONE);
        layout.setVisibility(count == 0 ? View.GONE : View.VISIBLE);
    }
}
