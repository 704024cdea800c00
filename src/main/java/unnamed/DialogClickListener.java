/*
 * A shared listener for the EPG source screen and a self-update prompt. As a dialog-button
 * listener, kind 0 checks a typed source name and opens a file picker, kind 1 cancels the update
 * and posts its callback, and any other kind deletes the EpgSource held in extra. As a view
 * listener it works as the class comment describes.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.belsatec.player.Activities.EpgSourcesActivity;
import com.belsatec.player.GetterSetter.EpgSource;
import com.belsatec.player.R;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * One click listener for several dialogs; kind decides how target and extra are cast, so all three
 * must come from the same caller. As a view click listener (target and kind only) it closes a
 * dialog target, or serves the EPG sources screen: 0 closes the source dialog, 1 leaves the screen,
 * 2 and 3 offer the ways to add a source.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener, View.OnClickListener {
    /**
     * The same number means different things on the two paths: for a view click, kind 0 dismisses
     * editDialog, while for a dialog button it checks a name.
     */
    public final int kind;
    public final Object target;
    public final Object extra;

    public DialogClickListener(int listenerKind, Object owner, Object payload) {
        this.kind = listenerKind;
        this.target = owner;
        this.extra = payload;
    }

    /**
     * extra is left null, which suits the view-click path because that path never reads extra. The
     * dialog-button kind 0 and the delete branch dereference extra, so they need the
     * three-argument constructor.
     */
    public DialogClickListener(Object target, int kind) {
        this(kind, target, null);
    }

    @Override
    public final void onClick(View view) {
        // A Dialog target is checked first, so kind is ignored for it.
        if (this.target instanceof Dialog) {
            ((Dialog) this.target).dismiss();
            return;
        }
        EpgSourcesActivity activity = (EpgSourcesActivity) this.target;
        switch (this.kind) {
            case 0:
                activity.editDialog.dismiss();
                return;
            case 1:
                activity.finish();
                return;
            default:
                activity.showAddSourceMenu();
        }
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.kind) {
            case 0: {
                EpgSourcesActivity activity = (EpgSourcesActivity) this.target;
                String name = ((EditText) this.extra).getText().toString().trim();
                // Checks run in order: empty name, then a duplicate name via hasSource. Only a
                // name that passes both is stored in pendingText, and this happens before the
                // picker launches.
                if (name.isEmpty()) {
                    Toast.makeText(activity, activity.getString(R.string.epg_source_please_enter_name), Toast.LENGTH_SHORT).show();
                } else if (activity.sourceRepository.hasSource(name)) {
                    Toast.makeText(activity, activity.getString(R.string.epg_source_name_exists), Toast.LENGTH_SHORT).show();
                } else {
                    activity.pendingText = name;
                    try {
                        activity.activityResultLauncher.launch(new String[]{"application/xml", "text/xml", "application/gzip", "application/x-gzip",
                                "application/octet-stream", "*/*"});
                    } catch (Exception e) {
                        Toast.makeText(activity, activity.getString(R.string.epg_source_error_downloading, e.getMessage()), Toast.LENGTH_SHORT)
                                .show();
                    }
                }
                return;
            }
            case 1:
                SelfUpdater selfUpdater = (SelfUpdater) this.target;
                UpdateCallback updateCallback = (UpdateCallback) this.extra;
                // The cancelled flag is set before the dialog closes and the callback is posted.
                selfUpdater.cancelled = true;
                dialogInterface.dismiss();
                selfUpdater.postCallback(updateCallback);
                return;
            default: {
                // Deletes the EPG source: its entry, its file and its programmes.
                EpgSourcesActivity activity = (EpgSourcesActivity) this.target;
                EpgSource source = (EpgSource) this.extra;
                EpgSourceManager sources = activity.sourceRepository;
                // Every entry whose name matches ignoring case is removed, not just the first. The
                // file and the database rows are then deleted by key rather than by name, and
                // refreshSources runs last, after all three removals.
                ArrayList<EpgSource> list = sources.loadSources();
                Iterator<EpgSource> iterator = list.iterator();
                while (iterator.hasNext()) {
                    if (iterator.next().getName().equalsIgnoreCase(source.getName())) {
                        iterator.remove();
                    }
                }
                sources.saveSources(list);
                sources.getXmlFile(source.getKey()).delete();
                EpgDatabaseHelper.getInstance(activity).deleteSource(source.getKey());
                activity.refreshSources();
            }
        }
    }
}
