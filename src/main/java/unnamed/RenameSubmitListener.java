/*
 * Handles the rename dialog's submit button. It checks the typed name, renames the file within its
 * own folder keeping the old extension, then replaces the list entry at the given position and
 * refreshes that row. Kind 0 uses a DownloadedMoviesFragment and its videos list; any other kind
 * uses a DownloadedSeriesFragment and its selectedPaths. The fragment must match the kind, or the
 * casts throw. Errors appear on the text field or in a toast, and the dialog stays open.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.belsatec.player.Fragments.DownloadedMoviesFragment;
import com.belsatec.player.Fragments.DownloadedSeriesFragment;
import com.belsatec.player.GetterSetter.DownloadedVideo;
import com.belsatec.player.R;

import java.io.File;

/**
 * The submit button of the rename dialog of a downloaded movie (kind 0) or episode (kind 1): the
 * file is renamed in its folder, keeping its extension, and its row shows the new name.
 */
public final class RenameSubmitListener implements View.OnClickListener {
    public final Fragment fragment;
    public final DownloadedVideo video;
    public final int position;
    public final int kind;

    public RenameSubmitListener(Fragment fragment, DownloadedVideo video, int position, int kind) {
        this.fragment = fragment;
        this.video = video;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // The dialog is read from the fragment at click time.
        Dialog dialog = this.kind == 0 ? ((DownloadedMoviesFragment) this.fragment).d : ((DownloadedSeriesFragment) this.fragment).d;
        EditText edit = dialog.findViewById(R.id.edtFileName);
        String name = edit.getText().toString().trim();
        if (name.isEmpty()) {
            edit.setError(this.fragment.getString(R.string.rename_empty));
            return;
        }
        File file = new File(this.video.getPath());
        String fileName = file.getName();
        // The extension includes its dot. A name with no dot, or only a leading dot as in
        // ".hidden", has none; "clip.mp4" gives ".mp4".
        String ext = fileName.lastIndexOf('.') > 0 ? fileName.substring(fileName.lastIndexOf('.')) : "";
        // The extension is added unless the name already ends with it, ignoring case. Example:
        // "Holiday" becomes "Holiday.mp4", and "holiday.MP4" stays as typed.
        String newName = name.toLowerCase().endsWith(ext.toLowerCase()) ? name : name + ext;
        File target = new File(file.getParentFile(), newName);
        // Renaming to the file's own path passes this check; any other existing file blocks it.
        if (target.exists() && !target.equals(file)) {
            edit.setError(this.fragment.getString(R.string.rename_exists));
            return;
        }
        // renameTo reports failure by returning false, so on failure no list entry changes.
        if (!file.renameTo(target)) {
            Toast.makeText(this.fragment.requireContext(), R.string.rename_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        String size = AppUtils4.formatSize(target.length());
        if (this.kind == 0) {
            DownloadedMoviesFragment movies = (DownloadedMoviesFragment) this.fragment;
            // Movie rows show the name without the extension and store the extension without its
            // dot. Example: "Holiday.mp4" shows "Holiday" with type "mp4".
            String shown = newName.substring(0, newName.length() - ext.length());
            movies.videos.set(this.position, new DownloadedVideo(shown, target.getPath(), ext.isEmpty() ? "" : ext.substring(1), size));
            movies.adapter.notifyItemChanged(this.position);
        } else {
            DownloadedSeriesFragment series = (DownloadedSeriesFragment) this.fragment;
            // Episode rows keep the full new name and an empty type.
            series.selectedPaths.set(this.position, new DownloadedVideo(newName, target.getPath(), "", size));
            series.episodeAdapter.notifyItemChanged(this.position);
        }
        // The dialog closes only after a successful rename.
        dialog.dismiss();
        Toast.makeText(this.fragment.requireContext(), R.string.rename_done, Toast.LENGTH_SHORT).show();
    }
}
