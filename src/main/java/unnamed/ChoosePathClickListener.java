/*
 * Builds the download-folder dialog from the device's app-specific download folders and
 * pre-selects an option. downloadRoot turns the saved choice back into a folder: "phone" or an
 * empty value give the primary folder from getExternalFilesDir, and any other value is used as a
 * path. Each option's click goes to DialogButtonListener kind 3 with the value that option stores.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Environment;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.belsatec.player.Activities.DownloadsActivity;
import com.belsatec.player.R;

import java.io.File;

/**
 * Opens the choice of the download folder: the app's download folder on the device ("phone") or
 * on each memory card. The saved choice (LPTV_PREF "path") is checked, or the option at
 * defaultIndex when none matches; picking one saves it (DialogButtonListener kind 3).
 */
public final class ChoosePathClickListener implements View.OnClickListener {
    public final DownloadsActivity activity;
    public final int defaultIndex;

    public ChoosePathClickListener(DownloadsActivity activity, int defaultIndex) {
        this.activity = activity;
        this.defaultIndex = defaultIndex;
    }

    /**
     * The folder downloads go into for the saved choice.
     */
    public static File downloadRoot(Context context) {
        String path = context.getSharedPreferences("LPTV_PREF", Context.MODE_PRIVATE).getString("path", "phone");
        return path.isEmpty() || path.equals("phone")
                ? context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) : new File(path);
    }

    @Override
    public void onClick(View view) {
        DownloadsActivity act = this.activity;
        act.pathDialog = new Dialog(act, R.style.Theme_AppCompat_DayNight_Dialog_Alert);
        act.pathDialog.setContentView(R.layout.dialog_choose_path);
        RadioGroup options = act.pathDialog.findViewById(R.id.pathOptions);
        String saved = act.getSharedPreferences("LPTV_PREF", Context.MODE_PRIVATE).getString("path", "phone");
        // Index 0 is the primary storage; an entry can be null when its volume is unavailable, and
        // such entries get no option.
        File[] folders = act.getExternalFilesDirs(Environment.DIRECTORY_DOWNLOADS);
        RadioButton checked = null;
        for (int i = 0; i < folders.length; i++) {
            if (folders[i] == null) {
                continue;
            }
            // The first folder is stored as "phone" rather than as a path, which matches the
            // default of downloadRoot.
            String value = i == 0 ? "phone" : folders[i].getAbsolutePath();
            RadioButton option = new RadioButton(act);
            option.setText(i == 0 ? act.getString(R.string.download_path_phone)
                    : act.getString(R.string.download_path_card, folders[i].getAbsolutePath()));
            option.setTextColor(act.getResources().getColor(R.color.white));
            option.setOnClickListener(new DialogButtonListener(3, act, new String[]{value}));
            options.addView(option);
            // A saved-value match always wins, even over an earlier default pick. defaultIndex
            // counts only the buttons added so far: with folders [primary, null, card] and
            // defaultIndex 1, the card option is the default.
            if (value.equals(saved) || (checked == null && options.getChildCount() - 1 == this.defaultIndex)) {
                checked = option;
            }
        }
        // If nothing matches and defaultIndex is past the last option, no option is checked or
        // focused.
        if (checked != null) {
            checked.setChecked(true);
            // Focus moves to the checked option, so a D-pad user starts on the current choice.
            checked.requestFocus();
        }
        act.pathDialog.show();
    }
}
