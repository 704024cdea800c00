/*
 * Shared click handler whose kind code picks the job. Kind 1 checks and saves a parental password.
 * Kind 2 marks a category row as selected. Kind 3 closes the season screen's download dialog,
 * builds the episode's target file path and stream URL, and queues the download. The owner, view
 * and extra fields are cast differently for each kind, so they must match the kind given to the
 * constructor.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.belsatec.player.Activities.SeasonActivity;
import com.belsatec.player.GetterSetter.EpisodeGetterSetter2;
import com.belsatec.player.GetterSetter.SeriesCategoryGetterSetter;
import com.belsatec.player.GetterSetter.SeriesStreamsGetterSetter;
import com.belsatec.player.R;

import java.io.File;
import java.util.Locale;

/**
 * Kind 1 saves a new parental password, kind 2 selects a category row, kind 3 starts the episode
 * download that the season screen's download dialog confirms.
 */
public final class PasswordSaveListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;
    public final Object view;
    public final Object extra;
    /**
     * This is set only by the download constructor. Null, like "phone", means the app's external
     * downloads folder, and any other value is used as the root directory path.
     */
    public final String storage;

    /**
     * For kind 1, owner is the Fragment, view is the dialog's root view and extra is the password
     * already saved, which must not be null. For kind 2, owner is the PlayerListAdapter and view
     * is the CategoryViewHolder.
     */
    public PasswordSaveListener(Object owner, Object view, int kind, Object extra) {
        this.kind = kind;
        this.owner = owner;
        this.view = view;
        this.extra = extra;
        this.storage = null;
    }

    public PasswordSaveListener(SeasonActivity activity, String storage, String path, EpisodeGetterSetter2 episode) {
        this.kind = 3;
        this.owner = activity;
        this.view = path;
        this.extra = episode;
        this.storage = storage;
    }

    @Override
    public void onClick(View clicked) {
        switch (kind) {
            case 1: {
                Fragment fragment = (Fragment) owner;
                View root = (View) view;
                Context context = fragment.requireContext();
                String saved = (String) extra;
                String old = ((EditText) root.findViewById(R.id.et_old_password)).getText().toString();
                String password = ((EditText) root.findViewById(R.id.et_new_password)).getText().toString();
                String confirm = ((EditText) root.findViewById(R.id.et_confirm_password)).getText().toString();
                // Checks run in order: the old password is compared only when one is already saved
                // (an empty saved value skips it), then the new one must be non-empty, then it
                // must match the confirmation. Only the first failure is shown.
                if (!saved.isEmpty() && !old.equals(saved)) {
                    Toast.makeText(context, context.getString(R.string.error_validation_incorrect_password), Toast.LENGTH_SHORT).show();
                } else if (password.isEmpty()) {
                    Toast.makeText(context, context.getString(R.string.error_validation_enter_password), Toast.LENGTH_SHORT).show();
                } else if (!password.equals(confirm)) {
                    Toast.makeText(context, context.getString(R.string.error_password_mismatch), Toast.LENGTH_SHORT).show();
                } else {
                    // apply writes asynchronously, so the new password is visible to readers of
                    // "LPTV_PREF" at once but may reach disk later.
                    context.getSharedPreferences("LPTV_PREF", Context.MODE_PRIVATE).edit().putString("parentalPassword", password).apply();
                    Toast.makeText(context, context.getString(R.string.settings_save_successfully), Toast.LENGTH_SHORT).show();
                }
                return;
            }
            case 2: {
                PlayerListAdapter adapter = (PlayerListAdapter) owner;
                // The position is read at click time, not bind time, so it stays correct after
                // rows move.
                adapter.selectedIndex = ((CategoryViewHolder) view).getAdapterPosition();
                adapter.notifyDataSetChanged();
                return;
            }
            // Any kind other than 1 or 2 lands here, so owner and extra must then be a
            // SeasonActivity and an EpisodeGetterSetter2.
            default: {
                SeasonActivity activity = (SeasonActivity) owner;
                EpisodeGetterSetter2 episode = (EpisodeGetterSetter2) extra;
                activity.downloadLimitDialog.dismiss();
                // If no series has this id, the folder uses the numeric id as text and the
                // category folder name stays empty.
                String seriesName = String.valueOf(episode.getSeriesID());
                String categoryName = "";
                for (SeriesStreamsGetterSetter series : AppUtils2.allData.getSeriesStreamsGetterSetters()) {
                    if (series.getSeries_id() == episode.getSeriesID()) {
                        seriesName = series.getName();
                        // The inner loop does not break, so if several categories share the id,
                        // the last one wins. The outer break stops at the first matching series.
                        for (SeriesCategoryGetterSetter category : AppUtils2.allData.getSeriesCategoryGetterSetters(activity)) {
                            if (category.getCategory_id() == series.getCategory_id()) {
                                categoryName = category.getCategory_name();
                            }
                        }
                        break;
                    }
                }
                File root = storage == null || storage.equals("phone")
                        ? activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) : new File(storage);
                // The season folder is zero-padded to two digits: season 3 gives "S03" and season
                // 12 gives "S12". The file name is the safe title plus the safe container
                // extension.
                String file = root + "/" + activity.getString(R.string.app_name) + "/Series/" + FragmentRef.safeName(categoryName) + "/" + FragmentRef.safeName(seriesName)
                        + "/" + String.format(Locale.US, "S%02d", episode.getSeason()) + "/" + FragmentRef.safeName(episode.getTitle()) + "." + FragmentRef.safeName(episode.getContainer_extension());
                // The URL joins the configured base URL, the stored username and password (empty
                // when absent), and the episode id with its container extension.
                String url = AppConfig.provider.get(activity).getBaseUrl() + "/series/"
                        + PrefsHolder.getInstance(activity).prefs.getString("username", "") + "/"
                        + PrefsHolder.getInstance(activity).prefs.getString("password", "") + "/"
                        + episode.getEpisodeID() + "." + episode.getContainer_extension();
                // The download is only queued here, and the toast reports that it is queued, not
                // finished.
                AppUtils2.fetch.enqueue(new DownloadRequest(url, file), null, null);
                Toast.makeText(activity, activity.getString(R.string.download_status_queued), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
