package unnamed;

import android.view.View;

import com.belsatec.player.Activities.VideoViewActivity;

/**
 * Buttons of the catch-up player by kind: 0 closes the app from the VPN alert, 1 takes away the
 * cover shown until playback starts, 2 leaves the player.
 */
public final class DismissClickListener implements View.OnClickListener {
    public final VideoViewActivity activity;
    public final int kind;

    public DismissClickListener(VideoViewActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                // Closes this screen and every screen below it in the task.
                activity.finishAffinity();
                return;
            case 1:
                // The cover is removed before the controller shows, so the controls are not hidden
                // behind it.
                activity.frontView.setVisibility(View.GONE);
                activity.playerView.showController();
                return;
            // Kinds other than 0 and 1 leave the player.
            default:
                activity.finish();
        }
    }
}
