/*
 * Receives a list of Download records and decides whether a movie action may go ahead. The scan
 * stops with a wait toast when a download whose file path contains the app_name string is queued
 * or downloading, or is paused while pausedFlag is set. Otherwise it calls
 * MovieDetailActivity.proceedAfterStrictCheck when pausedFlag is set and proceedAfterCheck when it
 * is not. Mode 0 and every other mode run the same check.
 */
package unnamed;

import android.widget.Toast;

import com.karumi.dexter.R;
import com.belsatec.player.Activities.MovieDetailActivity;

import java.util.List;

public final class DownloadStatusCallback implements FetchImpl2 {
    public final int mode;
    public final MovieDetailActivity activity;
    /**
     * When true, paused downloads also block and the strict follow-up is used.
     */
    public final boolean pausedFlag;

    public DownloadStatusCallback(MovieDetailActivity movieDetailActivity, boolean blockOnPaused, int callbackMode) {
        this.mode = callbackMode;
        this.activity = movieDetailActivity;
        this.pausedFlag = blockOnPaused;
    }

    @Override
    public final void onResult(Object result) {
        switch (this.mode) {
            case 0:
                // The result must be a List of Download objects; any other element type fails the
                // casts.
                List list = (List) result;
                for (int i = 0; i < list.size(); i++) {
                    if (((Download) list.get(i)).getStatus() == DownloadStatus.QUEUED || ((Download) list.get(i)).getStatus() == DownloadStatus.DOWNLOADING) {
                        MovieDetailActivity movieDetailActivity = this.activity;
                        // Only files whose path contains the app_name string count; a null file
                        // path never blocks.
                        if (((Download) list.get(i)).getFile() != null && ((Download) list.get(i)).getFile().contains(movieDetailActivity.getString(R.string.app_name))) {
                            Toast.makeText(movieDetailActivity, movieDetailActivity.getString(com.belsatec.player.R.string.player_wait_downloads_complete), Toast.LENGTH_SHORT).show();
                            // Returns at the first blocking download, so at most one toast is
                            // shown per result.
                            return;
                        }
                    }
                    // Paused downloads block only when pausedFlag is set; when it is false they
                    // are passed over.
                    if (((Download) list.get(i)).getStatus() == DownloadStatus.PAUSED && this.pausedFlag) {
                        MovieDetailActivity movieDetailActivity2 = this.activity;
                        if (((Download) list.get(i)).getFile() != null && ((Download) list.get(i)).getFile().contains(movieDetailActivity2.getString(R.string.app_name))) {
                            Toast.makeText(movieDetailActivity2, movieDetailActivity2.getString(com.belsatec.player.R.string.player_wait_downloads_complete), Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                }
                if (this.pausedFlag) {
                    MovieDetailActivity.proceedAfterStrictCheck(this.activity);
                    return;
                } else {
                    // For example, a list holding only a PAUSED matching file, with pausedFlag
                    // false, ends here.
                    MovieDetailActivity.proceedAfterCheck(this.activity);
                    return;
                }
            default:
                // The same scan as mode 0.
                List downloads = (List) result;
                for (int i = 0; i < downloads.size(); i++) {
                    if (((Download) downloads.get(i)).getStatus() == DownloadStatus.QUEUED || ((Download) downloads.get(i)).getStatus() == DownloadStatus.DOWNLOADING) {
                        MovieDetailActivity movieDetailActivity3 = this.activity;
                        if (((Download) downloads.get(i)).getFile() != null && ((Download) downloads.get(i)).getFile().contains(movieDetailActivity3.getString(R.string.app_name))) {
                            Toast.makeText(movieDetailActivity3, movieDetailActivity3.getString(com.belsatec.player.R.string.player_wait_downloads_complete), Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    if (((Download) downloads.get(i)).getStatus() == DownloadStatus.PAUSED && this.pausedFlag) {
                        MovieDetailActivity movieDetailActivity4 = this.activity;
                        if (((Download) downloads.get(i)).getFile() != null && ((Download) downloads.get(i)).getFile().contains(movieDetailActivity4.getString(R.string.app_name))) {
                            Toast.makeText(movieDetailActivity4, movieDetailActivity4.getString(com.belsatec.player.R.string.player_wait_downloads_complete), Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                }
                if (this.pausedFlag) {
                    MovieDetailActivity.proceedAfterStrictCheck(this.activity);
                    return;
                } else {
                    MovieDetailActivity.proceedAfterCheck(this.activity);
                    return;
                }
        }
    }
}
