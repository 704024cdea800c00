/*
 * One click listener class for several screens; each button gets an instance with its own kind
 * number. onClick checks for the IKEv2 screen first. Otherwise it handles the kinds shared by the
 * account and movie screens and passes the rest to onMoviesClick, which casts the activity to
 * MovieStreamActivity. Dialogs opened through newDialog are stored in the activity's dialog field,
 * so a later kind-3 listener can dismiss them.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;

import com.belsatec.player.Activities.AccountInfoActivity;
import com.belsatec.player.Activities.DownloadedMoviesActivity;
import com.belsatec.player.Activities.LoginUsernamePasswordActivity;
import com.belsatec.player.Activities.MovieStreamActivity;
import com.belsatec.player.Activities.NewDashboardActivity;
import com.belsatec.player.Activities.SettingActivity;
import com.belsatec.player.Activities.SplashActivity;
import com.belsatec.player.R;
import com.belsatec.player.vpnFiles.IKEv2ConnectionActivity;

/**
 * Buttons of the account, movies and IKEv2 screens. IKEv2: 0 back, 1 connect. Account and
 * movies: 0 asks to log out, 2 logs out, 3 closes the open dialog, 4 and 14 home; account 1
 * back; movies 5/6 genre/actor filter, 7 clears the filter, 8 saves the sort, 10 search bar,
 * 13 filter bar, 15 reloads everything, 16 downloads, 17 sort, 18 settings.
 */
public final class ActivityClickListener implements View.OnClickListener {
    public final Activity activity;
    public final int kind;

    public ActivityClickListener(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        Activity activity = this.activity;
        // The IKEv2 screen is checked first, so its kinds never reach the switch: 0 goes back and
        // any other value connects.
        if (activity instanceof IKEv2ConnectionActivity) {
            if (kind == 0) {
                activity.onBackPressed();
            } else {
                ((IKEv2ConnectionActivity) activity).onConnectClicked();
            }
            return;
        }
        switch (kind) {
            // Confirmation before logout: yes gets a kind-2 listener and no a kind-3 listener,
            // both bound to the same activity.
            case 0: {
                Dialog dialog = newDialog(activity, R.layout.custom_logout_dilogue);
                dialog.findViewById(R.id.btn_yes).setOnClickListener(new ActivityClickListener(activity, 2));
                dialog.findViewById(R.id.btn_no).setOnClickListener(new ActivityClickListener(activity, 3));
                dialog.show();
                return;
            }
            case 1:
                activity.onBackPressed();
                return;
            case 2:
                // Both stores are cleared, so no part of the signed-in account survives.
                PrefsHolder.getInstance(activity).clear();
                activity.getSharedPreferences("LPTV_PREF", 0).edit().clear().apply();
                LoginUsernamePasswordActivity.openLogin(activity);
                return;
            // Dismisses the dialog that newDialog stored. Any activity other than
            // AccountInfoActivity is cast to MovieStreamActivity here.
            case 3:
                (activity instanceof AccountInfoActivity ? ((AccountInfoActivity) activity).dialog
                        : ((MovieStreamActivity) activity).confirmDialog).dismiss();
                return;
            case 4:
            case 14:
                activity.startActivity(new Intent(activity, NewDashboardActivity.class));
                return;
            // Every kind not handled above goes to the movie handler, so it only works when the
            // activity is a MovieStreamActivity.
            default:
                onMoviesClick((MovieStreamActivity) activity);
        }
    }

    /**
     * Handles kinds 5 and up except 14. Kinds without a case of their own, such as 9, 11, 12 or
     * 18, fall to the settings screen.
     */
    private void onMoviesClick(MovieStreamActivity activity) {
        switch (kind) {
            // kind - 5 maps 5 to filter type 0 (genres) and 6 to 1 (actors). playerList is set to
            // the matching list before the selector is shown.
            case 5:
            case 6:
                activity.filterType = kind - 5;
                activity.playerList = kind == 5 ? activity.genreList : activity.actorList;
                MovieStreamActivity.showPlayerSelector(activity, kind - 5);
                return;
            // Clears both selections, restores both labels, and reruns the movie query for the
            // current category without a filter.
            case 7:
                activity.selectedGenre = null;
                activity.selectedActor = null;
                activity.genresFilterText.setText(activity.getString(R.string.select_genre));
                activity.actorsFilterText.setText(activity.getString(R.string.select_actor));
                activity.movieAdapter.startQuery(activity.buildQuery(activity.currentCategoryId));
                return;
            // Reads the radio buttons of the sort dialog that kind 17 stored as confirmDialog. A-Z
            // wins if checked, then Z-A, otherwise "Normal". The category is then reloaded so the
            // new order applies.
            case 8: {
                RadioButton atoz = activity.confirmDialog.findViewById(R.id.rb_atoz);
                RadioButton ztoa = activity.confirmDialog.findViewById(R.id.rb_ztoa);
                SharedPrefsProvider.getInstance(activity).setMovieSort(atoz.isChecked() ? "A-Z" : ztoa.isChecked() ? "Z-A" : "Normal");
                activity.confirmDialog.dismiss();
                activity.loadMovieCategory(activity.currentCategoryId);
                return;
            }
            // Toggles the search UI: show is true when the search layout is currently hidden. The
            // layout and card switch together, focus navigation is rewired for the new state, and
            // the search field takes focus only when shown.
            case 10: {
                boolean show = activity.searchLayout.getVisibility() != View.VISIBLE;
                activity.searchLayout.setVisibility(show ? View.VISIBLE : View.GONE);
                activity.searchCard.setVisibility(show ? View.VISIBLE : View.GONE);
                activity.isSearchMode = show;
                AppUtils4.setupFocusNavigation(activity.searchCategory, activity.searchMovies, activity.categoryRecycler, activity.channelRecycler, show);
                if (show) {
                    activity.searchMovies.requestFocus();
                }
                return;
            }
            case 13:
                activity.filterLayout.setVisibility(activity.filterLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                return;
            // Restarts through SplashActivity with isFromLogin set. finishAffinity closes this
            // activity and those below it in the same affinity, so nothing of the old screens
            // stays.
            case 15: {
                Intent intent = new Intent(activity, SplashActivity.class);
                intent.putExtra("isFromLogin", true);
                activity.startActivity(intent);
                activity.finishAffinity();
                return;
            }
            case 16:
                activity.startActivity(new Intent(activity, DownloadedMoviesActivity.class));
                return;
            case 17: {
                String sort = SharedPrefsProvider.getInstance(activity).prefs.getString("movieSort", "Normal");
                Dialog dialog = newDialog(activity, R.layout.sort_layout);
                // Only the three orders that the movie query knows are offered.
                dialog.findViewById(R.id.rb_lastadded).setVisibility(View.GONE);
                dialog.findViewById(R.id.rb_channel_asc).setVisibility(View.GONE);
                dialog.findViewById(R.id.rb_channel_desc).setVisibility(View.GONE);
                // Preselects the stored order. "A-Z" and "Z-A" check their buttons; "Normal" or
                // any other stored text checks rb_normal.
                int checked = "A-Z".equals(sort) ? R.id.rb_atoz : "Z-A".equals(sort) ? R.id.rb_ztoa : R.id.rb_normal;
                ((RadioButton) dialog.findViewById(checked)).setChecked(true);
                dialog.findViewById(R.id.bt_save_password).setOnClickListener(new ActivityClickListener(activity, 8));
                dialog.findViewById(R.id.bt_close).setOnClickListener(new ActivityClickListener(activity, 3));
                dialog.show();
                return;
            }
            default:
                activity.startActivity(new Intent(activity, SettingActivity.class));
        }
    }

    /** A dialog of the given layout at 95% of the screen, kept as the screen's open dialog. */
    private static Dialog newDialog(Activity activity, int layout) {
        Dialog dialog = new Dialog(activity, R.style.Theme_AppCompat_DayNight_Dialog_Alert);
        dialog.setContentView(layout);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // The dialog covers 95% of the screen in each direction, truncated to int; for example a
        // 1920 by 1080 display gives 1824 by 1026.
        dialog.getWindow().setLayout((int) (activity.getResources().getDisplayMetrics().widthPixels * 0.95),
                (int) (activity.getResources().getDisplayMetrics().heightPixels * 0.95));
        // Stores the dialog where kind 3 looks for it; any activity that is not
        // AccountInfoActivity is assumed to be a MovieStreamActivity.
        if (activity instanceof AccountInfoActivity) {
            ((AccountInfoActivity) activity).dialog = dialog;
        } else {
            ((MovieStreamActivity) activity).confirmDialog = dialog;
        }
        return dialog;
    }
}
