/*
 * Confirms a delete: the file at position is removed from storage and from the adapter's list, and
 * the dialog closes either way.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import java.io.File;

/**
 * The yes button of the recording delete dialog: deletes the recording file at position.
 */
public final class PositionClickListener implements View.OnClickListener {
    public final UsersHolder adapter;
    public final Dialog dialog;
    public final int position;

    public PositionClickListener(UsersHolder adapter, Dialog dialog, int position, int kind) {
        this.adapter = adapter;
        this.dialog = dialog;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // A position past the end of the list, for example after an earlier removal, deletes
        // nothing, but the dialog still closes.
        if (position < adapter.items.size()) {
            ((File) adapter.items.get(position)).delete();
            adapter.items.remove(position);
            adapter.notifyItemRemoved(position);
        }
        dialog.dismiss();
    }
}
