package unnamed;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.exoplayer2.ui.TrackSelectionDialogBuilder;
import com.google.android.exoplayer2.ui.TrackSelectionView;
import com.belsatec.player.Activities.EpgSourcesActivity;
import com.belsatec.player.R;

/**
 * One click listener for several dialogs; kind decides how target and extra are cast, so all three
 * must come from the same caller.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object extra;

    public DialogClickListener(int i, Object obj, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.extra = obj2;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.kind) {
            case 0: {
                EpgSourcesActivity activity = (EpgSourcesActivity) this.target;
                String name = ViewUtils.getText((EditText) this.extra);
                // An empty name or one already in the store is refused with a toast, and no file
                // picker opens.
                if (name.isEmpty()) {
                    Toast.makeText(activity, activity.getString(R.string.epg_source_please_enter_name), 0).show();
                } else if (activity.sourceStore.hasSourceNamed(name)) {
                    Toast.makeText(activity, activity.getString(R.string.epg_source_name_exists), 0).show();
                } else {
                    // The name is kept on the activity before the picker starts so that the picker
                    // result can be attached to it.
                    activity.pendingSourceName = name;
                    try {
                        activity.filePickerLauncher.launch(new String[]{"application/xml", "text/xml", "application/gzip", "application/x-gzip",
                                "application/octet-stream", "*/*"});
                    } catch (Exception e) {
                        Toast.makeText(activity, activity.getString(R.string.epg_source_error_downloading, e.getMessage()), 0)
                                .show();
                    }
                }
                return;
            }
            case 1:
                SelfUpdater selfUpdater = (SelfUpdater) this.target;
                UpdateCallback updateCallback = (UpdateCallback) this.extra;
                // Sets cancelled before dismissing and posting the callback, so the callback
                // already sees the cancelled state.
                selfUpdater.cancelled = true;
                dialogInterface.dismiss();
                selfUpdater.postCallback(updateCallback);
                return;
            default:
                // Any other kind passes the click straight to the track selection dialog builder
                // together with the selected view.
                TrackSelectionDialogBuilder.b((TrackSelectionDialogBuilder) this.target, (TrackSelectionView) this.extra, dialogInterface, i);
                return;
        }
    }
}
