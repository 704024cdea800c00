/*
 * Click handler for a settings dialog that saves a TMDB key and its enabled flag to the app
 * preferences, then shows a confirmation toast and closes the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.belsatec.player.Activities.SettingActivity;
import com.belsatec.player.R;

public final class TmdbSaveListener implements View.OnClickListener {
    public final SettingActivity activity;
    public final CheckBox enabledCheck;
    public final EditText keyInput;
    public final AppConfig prefsHolder;
    public final Dialog dialog;

    public TmdbSaveListener(SettingActivity settingActivity, EditText editText, CheckBox checkBox, AppConfig appConfig, Dialog dialog) {
        this.activity = settingActivity;
        this.keyInput = editText;
        this.enabledCheck = checkBox;
        this.prefsHolder = appConfig;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int mode = SettingActivity.DEFAULT_MODE;
        Context context = this.activity;
        context.getClass();
        // Surrounding whitespace is trimmed, so a blank entry is saved as an empty key.
        String key = this.keyInput.getText().toString().trim();
        boolean enabled = this.enabledCheck.isChecked();
        AppConfig appConfig = this.prefsHolder;
        appConfig.getClass();
        NullChecks.checkParameterNotNull(key, "key");
        SharedPreferences.Editor editor = appConfig.prefs.edit();
        editor.putString("tmdb_user_key", key);
        editor.putBoolean("tmdb_user_enabled", enabled);
        // Marks that the user has saved these settings, even with an empty key or the box
        // unchecked.
        editor.putBoolean("tmdb_user_has_set", true);
        // apply commits in memory at once and writes to disk in the background, so the toast and
        // dismiss do not wait.
        editor.apply();
        Toast.makeText(context, context.getString(R.string.settings_tmdb_saved), Toast.LENGTH_SHORT).show();
        this.dialog.dismiss();
    }
}
