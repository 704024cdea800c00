/*
 * Dispatches the season screen's buttons on the id given at construction, acting on
 * SeasonActivity's fields: infoDialog for the logout prompt, downloadLimitDialog, and
 * favoriteSeries with favoriteIndex for the favourite toggle. The logout prompt creates two more
 * instances of this class for its yes and no buttons, with ids 4 and 5.
 */
package unnamed;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.belsatec.player.Activities.DownloadedSeriesActivity;
import com.belsatec.player.Activities.LoginUsernamePasswordActivity;
import com.belsatec.player.Activities.NewDashboardActivity;
import com.belsatec.player.Activities.SeasonActivity;
import com.belsatec.player.Activities.SettingActivity;
import com.belsatec.player.Activities.SplashActivity;
import com.belsatec.player.GetterSetter.SeriesStreamsGetterSetter;
import com.belsatec.player.R;

/**
 * Buttons of the season screen by id: 0 settings, 1 asks to log out (4 yes, 5 no), 2 adds or
 * removes the series from the favourites, 3 back, 7 closes the download dialog, 10 home, 11
 * reloads everything, 12 downloads.
 */
public final class ClickListenerWithId implements View.OnClickListener {
    public final SeasonActivity activity;
    public final int id;

    public ClickListenerWithId(SeasonActivity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public final void onClick(View view) {
        SeasonActivity activity = this.activity;
        switch (id) {
            case 0:
                activity.startActivity(new Intent(activity, SettingActivity.class));
                return;
            case 1: {
                Dialog dialog = new Dialog(activity, R.style.Theme_AppCompat_DayNight_Dialog_Alert);
                // Stored on the activity, so the id 5 listener can dismiss this same dialog.
                activity.infoDialog = dialog;
                dialog.setContentView(R.layout.custom_logout_dilogue);
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                // Sized to 95% of the screen in each direction: on a 1920×1080 screen that is
                // 1824×1026 pixels.
                dialog.getWindow().setLayout((int) (activity.getResources().getDisplayMetrics().widthPixels * 0.95d),
                        (int) (activity.getResources().getDisplayMetrics().heightPixels * 0.95d));
                // Not cancelable, so back and outside taps do not close it; only yes or no does.
                dialog.setCancelable(false);
                dialog.show();
                ((Button) dialog.findViewById(R.id.btn_yes)).setOnClickListener(new ClickListenerWithId(activity, 4));
                ((Button) dialog.findViewById(R.id.btn_no)).setOnClickListener(new ClickListenerWithId(activity, 5));
                return;
            }
            case 2: {
                // The entry at favoriteIndex is the series being toggled, and its fave flag
                // changes together with the database row.
                SeriesStreamsGetterSetter s = (SeriesStreamsGetterSetter) activity.favoriteSeries.get(activity.favoriteIndex);
                DatabaseHelper2 db = new DatabaseHelper2(activity);
                if (activity.isFavorite) {
                    db.removeSeriesFavorite(s.getSeries_id(), activity.username);
                    s.setFave(false);
                    Toast.makeText(activity, activity.getString(R.string.msg_removed_from_favorites), Toast.LENGTH_SHORT).show();
                } else {
                    // The favourites table keeps the account name in the director column.
                    db.addSeriesFavorite(new SeriesStreamsGetterSetter(s.getNum(), s.getName(), s.getSeries_id(), s.getCover(), s.getPlot(),
                            s.getCast(), activity.username, s.getGenre(), s.getReleaseDate(), s.getLast_modified(), s.getRating(),
                            s.getRating_5based(), s.getBackdrop_path(), s.getYoutube_trailer(), s.getEpisode_run_time(), s.getCategory_id()),
                            activity.username);
                    s.setFave(true);
                    Toast.makeText(activity, activity.getString(R.string.msg_added_to_favorites), Toast.LENGTH_SHORT).show();
                }
                // Runs after either branch, so the screen's favourite state is refreshed after
                // every add or removal.
                activity.updateFavoriteState();
                return;
            }
            case 3:
                activity.finish();
                return;
            case 4: {
                // Logout clears the PrefsHolder account store and all of LPTV_PREF, so saved
                // choices there, such as the download path, are lost too.
                PrefsHolder.getInstance(activity).clear();
                SharedPreferences.Editor edit = activity.getSharedPreferences("LPTV_PREF", 0).edit();
                edit.clear();
                edit.apply();
                LoginUsernamePasswordActivity.openLogin(activity);
                return;
            }
            case 5:
                // Depends on id 1 having created infoDialog first.
                activity.infoDialog.dismiss();
                return;
            case 7:
                activity.downloadLimitDialog.dismiss();
                return;
            case 11: {
                // Restarting from SplashActivity with isFromLogin, then calling finishAffinity,
                // closes the current screens before everything loads again.
                Intent intent = new Intent(activity, SplashActivity.class);
                intent.putExtra("isFromLogin", true);
                activity.startActivity(intent);
                activity.finishAffinity();
                return;
            }
            case 12:
                activity.startActivity(new Intent(activity, DownloadedSeriesActivity.class));
                return;
            // Any id without a case, such as 10, opens the dashboard.
            default:
                activity.startActivity(new Intent(activity, NewDashboardActivity.class));
        }
    }
}
