/*
 * Runs the series screen's menu, filter and dialog buttons, choosing the action by a kind code
 * fixed at construction. The two dialog openers (0 logout, 14 sort) build the dialog, store it on
 * the activity and bind its buttons to new instances of this class with kinds 1/2 or 3/8. Those
 * instances reach the dialog again through dialog_dont_ask and dialog_dont_ask2, so kinds 2, 3 and
 * 8 need their opener to have run first.
 */
package unnamed;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;

import com.belsatec.player.Activities.DownloadedSeriesActivity;
import com.belsatec.player.Activities.LoginUsernamePasswordActivity;
import com.belsatec.player.Activities.NewDashboardActivity;
import com.belsatec.player.Activities.SeriesCategoryActivity;
import com.belsatec.player.Activities.SettingActivity;
import com.belsatec.player.Activities.SplashActivity;
import com.belsatec.player.R;

/**
 * Menu and filter buttons of the series screen. 0 asks to log out (1 yes, 2 no), 4 and 11 go
 * home, 5/6 pick a genre/actor, 7 resets the filter, 9 shows the search fields, 10 the filter
 * bar, 12 reloads everything, 13 opens the downloads, 14 the sort dialog (3 save, 8 close), 15
 * the settings.
 */
public final class SeriesMenuClickListener implements View.OnClickListener {
    public final SeriesCategoryActivity activity;
    /**
     * Unlisted codes such as 4 and 11 fall to the default case.
     */
    public final int kind;

    public SeriesMenuClickListener(SeriesCategoryActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        SeriesCategoryActivity activity = this.activity;
        switch (kind) {
            case 1: {
                // Clears PrefsHolder's data and every key of LPTV_PREF, including the
                // isSeriesAllLoaded flag read below, then opens the login screen.
                PrefsHolder.getInstance(activity).clear();
                SharedPreferences.Editor edit = activity.getSharedPreferences("LPTV_PREF", 0).edit();
                edit.clear();
                edit.apply();
                LoginUsernamePasswordActivity.openLogin(activity);
                return;
            }
            case 2:
                activity.dialog_dont_ask.dismiss();
                return;
            case 3: {
                // The first checked of Normal, A-Z and Z-A wins; when none is checked (the
                // server-order button rb_lastadded), "Server" stays. The list is then reloaded for
                // the selected category.
                String sort = "Server";
                if (((RadioButton) activity.dialog_dont_ask2.findViewById(R.id.rb_normal)).isChecked()) {
                    sort = "Normal";
                } else if (((RadioButton) activity.dialog_dont_ask2.findViewById(R.id.rb_atoz)).isChecked()) {
                    sort = "A-Z";
                } else if (((RadioButton) activity.dialog_dont_ask2.findViewById(R.id.rb_ztoa)).isChecked()) {
                    sort = "Z-A";
                }
                activity.settings.setSeriesSort(sort);
                activity.dialog_dont_ask2.dismiss();
                // Passed unchanged to loadSeriesList; false when the key was never written.
                boolean allLoaded = activity.getSharedPreferences("LPTV_PREF", 0).getBoolean("isSeriesAllLoaded", false);
                activity.loadSeriesList(activity.selectedCategoryID, allLoaded);
                return;
            }
            case 5:
            case 6:
                // Kind 5 gives flag 0 with the genre list, kind 6 flag 1 with the actor list; both
                // are stored on the activity before showFilterDialog runs.
                activity.tffDialogFlag = kind - 5;
                activity.dialogListItems = kind == 5 ? activity.genres : activity.actors;
                SeriesCategoryActivity.showFilterDialog(activity, kind - 5);
                return;
            case 7:
                activity.tvFilterByGenre.setText(activity.getString(R.string.select_genre));
                activity.tvFilterByActor.setText(activity.getString(R.string.select_actor));
                // Empty genre and actor values go to the adapter after both prompt labels are
                // restored.
                activity.streamsAdapter.applyFilter("", "");
                return;
            case 8:
                activity.dialog_dont_ask2.dismiss();
                return;
            case 9: {
                // The search rows show when they were GONE or INVISIBLE and hide otherwise;
                // isSearchLayout mirrors the result, and focus moves to searchView2 only when
                // showing.
                boolean show = activity.searchViewLinearLayout.getVisibility() != View.VISIBLE;
                activity.searchViewLinearLayout.setVisibility(show ? View.VISIBLE : View.GONE);
                activity.searchViewCardLayout.setVisibility(show ? View.VISIBLE : View.GONE);
                activity.isSearchLayout = show;
                AppUtils4.setupFocusNavigation(activity.searchView, activity.searchView2, activity.categoryRecycler, activity.streamsRecycler, show);
                if (show) {
                    activity.searchView2.requestFocus();
                }
                return;
            }
            case 10:
                activity.tvMovieFilterLayout.setVisibility(activity.tvMovieFilterLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                return;
            case 12: {
                // Restarts from the splash screen with isFromLogin set; finishAffinity closes this
                // screen and the activities below it in the task that share its affinity.
                Intent intent = new Intent(activity, SplashActivity.class);
                intent.putExtra("isFromLogin", true);
                activity.startActivity(intent);
                activity.finishAffinity();
                return;
            }
            case 13:
                activity.startActivity(new Intent(activity, DownloadedSeriesActivity.class));
                return;
            case 14: {
                // Read straight from prefs to preselect a radio button; an unknown value checks
                // the server-order button.
                String sort = activity.settings.prefs.getString("seriesSort", "Server");
                Dialog dialog = new Dialog(activity, R.style.Theme_AppCompat_DayNight_Dialog_Alert);
                // Stored before any button is bound, because kinds 3 and 8 read and dismiss this
                // dialog through the field.
                activity.dialog_dont_ask2 = dialog;
                dialog.setContentView(R.layout.sort_layout);
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                // 95% of the screen each way, truncated: 1920x1080 becomes 1824x1026.
                dialog.getWindow().setLayout((int) (activity.getResources().getDisplayMetrics().widthPixels * 0.95d),
                        (int) (activity.getResources().getDisplayMetrics().heightPixels * 0.95d));
                RadioButton server = dialog.findViewById(R.id.rb_lastadded);
                server.setText(activity.getString(R.string.sort_server_order));
                dialog.findViewById(R.id.rb_channel_asc).setVisibility(View.GONE);
                dialog.findViewById(R.id.rb_channel_desc).setVisibility(View.GONE);
                int checked = sort.equals("Normal") ? R.id.rb_normal : sort.equals("A-Z") ? R.id.rb_atoz
                        : sort.equals("Z-A") ? R.id.rb_ztoa : R.id.rb_lastadded;
                ((RadioButton) dialog.findViewById(checked)).setChecked(true);
                dialog.show();
                ((Button) dialog.findViewById(R.id.bt_save_password)).setOnClickListener(new SeriesMenuClickListener(activity, 3));
                ((Button) dialog.findViewById(R.id.bt_close)).setOnClickListener(new SeriesMenuClickListener(activity, 8));
                return;
            }
            case 15:
                activity.startActivity(new Intent(activity, SettingActivity.class));
                return;
            // Logout prompt, stored for kind 2 to dismiss; setCancelable(false) stops back and
            // outside taps, so only Yes or No close it.
            case 0: {
                Dialog dialog = new Dialog(activity, R.style.Theme_AppCompat_DayNight_Dialog_Alert);
                activity.dialog_dont_ask = dialog;
                dialog.setContentView(R.layout.custom_logout_dilogue);
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                dialog.getWindow().setLayout((int) (activity.getResources().getDisplayMetrics().widthPixels * 0.95d),
                        (int) (activity.getResources().getDisplayMetrics().heightPixels * 0.95d));
                dialog.setCancelable(false);
                dialog.show();
                ((Button) dialog.findViewById(R.id.btn_yes)).setOnClickListener(new SeriesMenuClickListener(activity, 1));
                ((Button) dialog.findViewById(R.id.btn_no)).setOnClickListener(new SeriesMenuClickListener(activity, 2));
                return;
            }
            // Opens the dashboard without finishing this screen.
            default:
                activity.startActivity(new Intent(activity, NewDashboardActivity.class));
        }
    }
}
