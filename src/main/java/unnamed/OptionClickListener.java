package unnamed;

import android.view.View;

import com.belsatec.player.CustomPlayerUI.PlayerActivity;

/** A row of the player's option list: hands its position to the listener, then shows the settings menu again. */
public final class OptionClickListener implements View.OnClickListener {
    public final PlayerActivity activity;
    public final OptionSelectListener listener;
    public final int index;
    public final int kind;

    public OptionClickListener(PlayerActivity activity, OptionSelectListener listener, int index, int kind) {
        this.activity = activity;
        this.listener = listener;
        this.index = index;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // The choice is applied first, so the refreshed menu shows it.
        listener.onItemSelected(index);
        // The menu and the audio-sync popup are refreshed only while the settings popup is open.
        if (activity.settingsPopup != null && activity.settingsPopup.isShowing()) {
            activity.updateSettingsMenu();
            activity.resetAudioSyncPopup();
        }
    }
}
