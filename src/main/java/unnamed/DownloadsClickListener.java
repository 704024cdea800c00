/*
 * Serves all three buttons of the downloads hub with one class. The kind given at construction
 * picks the action on each click. A kind outside 0 to 2 makes clicks do nothing.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.belsatec.player.Activities.DownloadedMoviesActivity;
import com.belsatec.player.Activities.DownloadedSeriesActivity;
import com.belsatec.player.Activities.DownloadsActivity;

/**
 * The downloads hub's buttons: kind 0 goes back, 1 opens the movie downloads, 2 the series
 * downloads.
 */
public final class DownloadsClickListener implements View.OnClickListener {
    public final DownloadsActivity activity;
    public final int kind;

    public DownloadsClickListener(DownloadsActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (this.kind) {
            case 0:
                // Going through onBackPressed gives the button the same path as the system back
                // key.
                this.activity.onBackPressed();
                break;
            case 1:
                // Each list opens on top of the hub, so back from it returns here.
                this.activity.startActivity(new Intent(this.activity, DownloadedMoviesActivity.class));
                break;
            case 2:
                this.activity.startActivity(new Intent(this.activity, DownloadedSeriesActivity.class));
                break;
        }
    }
}
