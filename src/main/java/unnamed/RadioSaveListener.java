/*
 * On click, saves the string that a RadioCheckListener left in the shared array to preferences,
 * choosing the setting by kind. It then confirms with a toast and closes the matching dialog.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.belsatec.player.Activities.SettingActivity;
import com.belsatec.player.R;

/**
 * Saves the chosen option: kind 0 the stream format, kind 1 the EPG timeline.
 */
public final class RadioSaveListener implements View.OnClickListener {
    public final SettingActivity activity;
    public final String[] selected;
    public final int kind;

    public RadioSaveListener(SettingActivity activity, String[] selected, int kind) {
        this.activity = activity;
        this.selected = selected;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // An empty selection saves nothing, yet the toast still shows and the dialog still closes.
        if (!selected[0].isEmpty()) {
            // Kind 0 writes the stream format; any other kind writes the EPG timeline.
            if (kind == 0) {
                SharedPrefsProvider.getInstance(activity).setStreamFormat(selected[0]);
            } else {
                SharedPrefsProvider.getInstance(activity).setTimeLineEpg(selected[0]);
            }
        }
        // Kind 0 closes formatDialog; any other kind closes vpnDialog.
        Toast.makeText(activity, activity.getString(R.string.settings_saved_successfully), Toast.LENGTH_SHORT).show();
        (kind == 0 ? activity.formatDialog : activity.vpnDialog).dismiss();
    }
}
