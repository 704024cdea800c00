/*
 * Applies a list choice to the player activity: kind 3 stores a buffer length, and any other kind
 * drives repeat mode and the activity's A-B loop fields.
 */
package unnamed;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.belsatec.player.CustomPlayerUI.PlayerActivity;

/**
 * Kind 4, repeat: off, repeat one, or the A-B loop steps (set A, set B, clear). Kind 3, buffer: the
 * position in PlayerActivity.bufferOptionsMs, stored as vodBufferMs for the next player.
 */
public final class PlayerOptionListener implements OptionSelectListener {
    public final PlayerActivity activity;
    public final int kind;

    public PlayerOptionListener(PlayerActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onItemSelected(int index) {
        // Only the preference changes; the running player keeps its buffer until PlayerController
        // builds a new one.
        if (kind == 3) {
            SharedPrefsProvider.getInstance(activity).prefs.edit()
                    .putInt("vodBufferMs", PlayerActivity.bufferOptionsMs[index]).apply();
            return;
        }
        SimpleExoPlayer player = PlayerActivity.player;
        if (player == null) {
            return;
        }
        // The plain repeat choices also clear any A-B loop, so the two never run together.
        if (index == 0 || index == 1) {
            activity.resetAbLoop();
            player.setRepeatMode(index == 1 ? Player.REPEAT_MODE_ONE : Player.REPEAT_MODE_OFF);
            return;
        }
        // Index 2 or above steps through states 0, 1 and 2, and repeat is turned off at each step.
        player.setRepeatMode(Player.REPEAT_MODE_OFF);
        if (activity.abLoopState == 0) {
            activity.abPointA = player.getCurrentPosition();
            activity.abLoopState = 1;
        } else if (activity.abLoopState == 1) {
            long position = player.getCurrentPosition();
            // A B point at or before A is ignored, and the state stays 1.
            if (position > activity.abPointA) {
                activity.abPointB = position;
                activity.abLoopState = 2;
                activity.scheduleProgressUpdate();
            }
        } else {
            activity.resetAbLoop();
        }
    }
}
