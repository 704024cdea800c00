/*
 * Toggles the hide-adult switch and stores the new state under hideCats, clearing checkApiConfig
 * in the same edit so that both keys change together.
 */
package unnamed;

import android.view.View;

import com.belsatec.player.Activities.ParentalControlActivity;

/**
 * The hide-adult row: the user's choice replaces the config's from then on.
 */
public final class HideCatsClickListener implements View.OnClickListener {
    public final ParentalControlActivity activity;

    public HideCatsClickListener(ParentalControlActivity activity, boolean fromConfig, int kind) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The value is read from the switch and negated, so each tap flips it, whatever was saved
        // before.
        boolean hide = !activity.hideAdultSwitch.isChecked();
        activity.hideAdultSwitch.setChecked(hide);
        activity.getSharedPreferences("LPTV_PREF", 0).edit()
                .putBoolean("hideCats", hide)
                .putBoolean("checkApiConfig", false)
                .apply();
    }
}
