/*
 * Long-press toggles for the player. Kind 0 flips a static input-lock flag shared by all player
 * instances, and any other kind flips and saves the channel state's automatic picture-in-picture
 * setting. Both show the new state as an on-screen message.
 */
package unnamed;

import android.view.View;

import com.belsatec.player.CustomPlayerUI.PlayerActivity;
import com.belsatec.player.R;

/** Long presses in the player: 0 (settings) locks or unlocks the keys, 1 (picture-in-picture) turns automatic picture-in-picture on or off. */
public final class LongClickHandler implements View.OnLongClickListener {
    public final PlayerActivity activity;
    public final int kind;

    public LongClickHandler(PlayerActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public boolean onLongClick(View view) {
        if (kind == 0) {
            PlayerActivity.isInputLocked = !PlayerActivity.isInputLocked;
            activity.playerView.showMessage(activity.getString(PlayerActivity.isInputLocked ? R.string.player_locked : R.string.player_unlocked));
        } else {
            ChannelState state = activity.channelState;
            state.autoPip = !state.autoPip;
            state.save();
            activity.playerView.showMessage(activity.getString(state.autoPip ? R.string.player_auto_pip_on : R.string.player_auto_pip_off));
        }
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }
}
