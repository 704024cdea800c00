package unnamed;

import android.widget.CompoundButton;

import com.belsatec.player.Activities.SettingActivity;

/**
 * The debug overlay box of the player settings; saved with the dialog.
 */
public final class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingActivity activity;

    public CheckChangeListener(SettingActivity activity, int kind) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Only the checked state is kept; it is stored when the dialog is saved.
        activity.themeSelected = isChecked;
    }
}
