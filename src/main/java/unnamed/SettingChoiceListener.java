/*
 * One option of the clock-format or loading-style chooser: the choice code picks which activity
 * field changes and which label text shows, then the dialog closes. Nothing is written to storage
 * here; the activity field holds the value until the settings are saved.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.belsatec.player.Activities.SettingActivity;
import com.belsatec.player.R;

/**
 * A choice in the clock format (0 24h, 1 12h) or loading style (2 detailed, 3 spinner) selector;
 * saved with the general settings.
 */
public final class SettingChoiceListener implements View.OnClickListener {
    public final SettingActivity activity;
    public final TextView label;
    public final Dialog dialog;
    public final int choice;

    public SettingChoiceListener(SettingActivity activity, TextView label, Dialog dialog, int choice) {
        this.activity = activity;
        this.label = label;
        this.dialog = dialog;
        this.choice = choice;
    }

    @Override
    public void onClick(View view) {
        switch (choice) {
            case 0:
                activity.clockFormat = "24h";
                label.setText(R.string.time_format_24h);
                break;
            case 1:
                activity.clockFormat = "12h";
                label.setText(R.string.time_format_12h);
                break;
            case 2:
                activity.loadingStyle = "detailed";
                label.setText(R.string.loading_style_detailed);
                break;
            // Every code other than 0, 1 and 2 lands here and picks the spinner style.
            default:
                activity.loadingStyle = "spinner";
                label.setText(R.string.loading_style_spinner);
        }
        // Closed after every choice, unknown codes included.
        dialog.dismiss();
    }
}
