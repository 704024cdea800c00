package unnamed;

import android.widget.Toast;

import com.belsatec.player.Fragments.LatestMoviesFragment;
import com.belsatec.player.R;

import java.util.List;

/**
 * Looks at the download list before a latest movie is downloaded: while one of this app's
 * downloads is queued or running (or paused, when pausedBlocks is set) the user is asked to wait;
 * otherwise the download dialog opens. mode tells whether the client was just created (0) or
 * already existed (1); both go the same way.
 */
public final class DownloadsCallback implements FetchImpl2 {
    public final LatestMoviesFragment fragment;
    public final boolean pausedBlocks;
    public final int mode;

    public DownloadsCallback(LatestMoviesFragment fragment, boolean pausedBlocks, int mode) {
        this.fragment = fragment;
        this.pausedBlocks = pausedBlocks;
        this.mode = mode;
    }

    @Override
    public void onResult(Object result) {
        // Returns when the fragment is detached, since getString and requireContext need it
        // attached.
        if (!fragment.isAdded()) {
            return;
        }
        String appName = fragment.getString(R.string.app_name);
        for (Object item : (List) result) {
            Download download = (Download) item;
            DownloadStatus status = download.getStatus();
            // A paused download blocks only when pausedBlocks is set.
            boolean pending = status == DownloadStatus.QUEUED || status == DownloadStatus.DOWNLOADING
                    || (pausedBlocks && status == DownloadStatus.PAUSED);
            // Only files whose path contains the app name count, so downloads of other apps never
            // block.
            if (pending && download.getFile() != null && download.getFile().contains(appName)) {
                Toast.makeText(fragment.requireContext(), fragment.getString(R.string.player_wait_downloads_complete), Toast.LENGTH_SHORT).show();
                // The first blocking download is enough: one message and the dialog stays closed.
                return;
            }
        }
        // An empty list, or one with nothing pending, opens the dialog.
        LatestMoviesFragment.showLimitDialog(fragment);
    }
}
