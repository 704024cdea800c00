package unnamed;

import android.app.Activity;
import android.view.View;

import com.belsatec.player.Fragments.DownloadedMoviesFragment;

/**
 * Back buttons: kind 7 closes the rename dialog of the downloaded movies, every other kind leaves
 * its screen.
 */
public final class BackClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public BackClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        // For kind 7 the target must be a DownloadedMoviesFragment, and for other kinds an
        // Activity; otherwise the cast throws.
        if (kind == 7) {
            ((DownloadedMoviesFragment) target).d.dismiss();
        } else {
            ((Activity) target).onBackPressed();
        }
    }
}
