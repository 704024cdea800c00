/*
 * Passes time bar drags to the player activity through its shared fields. Start marks the drag and
 * stops any pending hide of the seek text. Each move and the release call handleSeekPosition, and
 * the release schedules the text to hide.
 */
package unnamed;

import com.google.android.exoplayer2.ui.TimeBar;
import com.belsatec.player.CustomPlayerUI.PlayerActivity;

/** Shows the seek offset while the time bar is dragged and seeks once when it is let go. */
public final class TimeBarSeekListener implements TimeBar.OnScrubListener {
    public final PlayerActivity activity;

    public TimeBarSeekListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrubStart(TimeBar timeBar, long position) {
        activity.isScrubbing = true;
        activity.isSeekScrubbing = false;
        activity.scrubStartPosition = position;
        // With the hide callback removed, the seek text stays up for the whole drag.
        activity.playerView.removeCallbacks(activity.playerView.hideTextRunnable);
    }

    @Override
    public void onScrubMove(TimeBar timeBar, long position) {
        activity.handleSeekPosition(position);
    }

    @Override
    public void onScrubStop(TimeBar timeBar, long position, boolean canceled) {
        activity.isScrubbing = false;
        if (!canceled) {
            // The flag is set before the final call, so that call sees it; a cancelled drag skips
            // both.
            activity.isSeekPending = true;
            activity.handleSeekPosition(position);
        }
        // The text hides 800 ms after release, whether or not the drag was cancelled.
        activity.playerView.postDelayed(activity.playerView.hideTextRunnable, 800L);
    }
}
