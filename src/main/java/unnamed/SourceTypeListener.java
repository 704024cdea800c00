package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.belsatec.player.Activities.EpgSourcesActivity;
import com.belsatec.player.R;

/**
 * The choice of how to add an EPG source: 0 by URL opens the source dialog, 1 from a file asks
 * for the source's name before the file picker.
 */
public final class SourceTypeListener implements DialogInterface.OnClickListener {
    public final EpgSourcesActivity activity;
    public final int kind;

    public SourceTypeListener(EpgSourcesActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The choice dialog is closed first, so the next dialog replaces it.
        dialog.dismiss();
        // Any item other than 0 takes the file route.
        if (which == 0) {
            activity.showSourceDialog(null);
            return;
        }
        EditText nameField = new EditText(activity);
        nameField.setSingleLine(true);
        nameField.setHint(R.string.epg_source_name_hint);
        // The OK handler gets the field itself, so it reads whatever name is typed when the button
        // is pressed.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.epg_add_from_file)
                .setView(nameField)
                .setPositiveButton(R.string.action_ok, new DialogClickListener(0, activity, nameField))
                .setNegativeButton(R.string.action_cancel, null)
                .show();
    }
}
