/*
 * Save button of the OpenSubtitles settings dialog. On click, it writes the switch, the username,
 * the password, the key and the language code through one preferences editor. It then shows a
 * toast and closes the dialog. The language code is the entry of languageCodes at the spinner's
 * position.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.belsatec.player.Activities.SettingActivity;
import com.belsatec.player.R;

/**
 * Saves the OpenSubtitles account, key, language and switch of the settings dialog.
 */
public final class OpenSubtitlesSaveListener implements View.OnClickListener {
    public final SettingActivity activity;
    public final EditText username, password, apiKey;
    public final CheckBox enabled;
    public final Spinner language;
    /**
     * Must follow the same order as the spinner's entries, since the selected position indexes
     * into this array.
     */
    public final String[] languageCodes;
    public final AppConfig config;
    public final Dialog dialog;

    public OpenSubtitlesSaveListener(SettingActivity activity, EditText username, EditText password, EditText apiKey,
                                     CheckBox enabled, Spinner language, String[] languageCodes, AppConfig config,
                                     Dialog dialog, Button saveButton) {
        this.activity = activity;
        this.username = username;
        this.password = password;
        this.apiKey = apiKey;
        this.enabled = enabled;
        this.language = language;
        this.languageCodes = languageCodes;
        this.config = config;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // With nothing selected, getSelectedItemPosition returns -1. The range check maps that, or
        // any position past the array, to "". Example: position 2 with codes [en, de, fr] stores
        // "fr".
        int index = language.getSelectedItemPosition();
        // apply updates the in-memory preferences at once and writes them to disk in the
        // background, so the toast can show right away.
        config.prefs.edit()
                .putBoolean("os_enabled", enabled.isChecked())
                .putString("os_username", username.getText().toString().trim())
                .putString("os_password", password.getText().toString())
                .putString("os_user_key", apiKey.getText().toString().trim())
                .putString("os_language", index >= 0 && index < languageCodes.length ? languageCodes[index] : "")
                .apply();
        Toast.makeText(activity, activity.getString(R.string.settings_saved_successfully), Toast.LENGTH_SHORT).show();
        dialog.dismiss();
    }
}
