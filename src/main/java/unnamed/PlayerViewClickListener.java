/*
 * Handles a controller button click by kind and forwards it to the activity; kind 3 and any other
 * unlisted kind fall through to the back action.
 */
package unnamed;

import android.view.View;

import com.belsatec.player.CustomPlayerUI.PlayerActivity;
import com.belsatec.player.track_selection_dialog.TrackSelectionDialog;

/** Controller buttons: 0 next episode, 1 previous episode, 2 track selection, 4 back. */
public final class PlayerViewClickListener implements View.OnClickListener {
    public final PlayerActivity activity;
    public final int kind;

    public PlayerViewClickListener(PlayerActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                activity.playNextEpisode();
                return;
            case 1:
                activity.playPreviousEpisode();
                return;
            case 2:
                // The dialog needs mapped track info, which exists only after tracks are selected
                // for the current item; without it the click does nothing.
                if (activity.trackSelector != null && activity.trackSelector.getCurrentMappedTrackInfo() != null) {
                    TrackSelectionDialog.create(activity.trackSelector, null).show(activity.getSupportFragmentManager(), null);
                }
                return;
            default:
                activity.onBackPressed();
        }
    }
}
