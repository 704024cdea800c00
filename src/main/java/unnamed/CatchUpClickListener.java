/*
 * One click listener serves every button on the catch-up screen, and an integer action code picks
 * what it does. It reads and writes fields of the CatchUpActivity it is given: searchQuery holds
 * the chosen sort name, primaryDialog is the sort dialog and secondaryDialog is the logout
 * confirmation. Action 9 builds the sort dialog and wires its save and close buttons to new
 * listeners with actions 1 and 2. The default action builds the logout dialog and wires yes and no
 * to actions 3 and 4. Actions 1, 2 and 4 therefore assume the matching dialog was built first.
 */
package unnamed;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.belsatec.player.Activities.CatchUpActivity;
import com.belsatec.player.Activities.LoginUsernamePasswordActivity;
import com.belsatec.player.Activities.NewDashboardActivity;
import com.belsatec.player.Activities.SettingActivity;
import com.belsatec.player.Activities.SplashActivity;
import com.belsatec.player.R;

import java.util.Collections;

public final class CatchUpClickListener implements View.OnClickListener {
    /**
     * Chooses the branch in onClick. Codes 0 to 10 have their own case, and any other value shows
     * the logout dialog.
     */
    public final int action;
    public final CatchUpActivity activity;

    public CatchUpClickListener(CatchUpActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        boolean searchShown = false;
        CatchUpActivity catchUpActivity = this.activity;
        // Actions 0 and 6 are identical and open the dashboard. Actions 7 and 8 are also identical
        // and restart through the splash screen.
        switch (action) {
            case 0:
                catchUpActivity.startActivity(new Intent(catchUpActivity, NewDashboardActivity.class));
                return;
            case 1:
                // The match is case-sensitive. "Normal", "A-Z" and "Z-A" map to comparator modes
                // 3, 4 and 5. Any other value, including the empty string, closes the dialog
                // without reordering the list.
                if (catchUpActivity.searchQuery.equals("Normal")) {
                    Collections.sort(catchUpActivity.streams, new SortComparator(3));
                    // The list is sorted in place, so the adapter must be told or the screen keeps
                    // the old order.
                    catchUpActivity.streamAdapter.notifyDataSetChanged();
                    catchUpActivity.primaryDialog.dismiss();
                } else if (catchUpActivity.searchQuery.equals("A-Z")) {
                    Collections.sort(catchUpActivity.streams, new SortComparator(4));
                    catchUpActivity.streamAdapter.notifyDataSetChanged();
                    catchUpActivity.primaryDialog.dismiss();
                } else if (catchUpActivity.searchQuery.equals("Z-A")) {
                    Collections.sort(catchUpActivity.streams, new SortComparator(5));
                    catchUpActivity.streamAdapter.notifyDataSetChanged();
                    catchUpActivity.primaryDialog.dismiss();
                } else {
                    catchUpActivity.primaryDialog.dismiss();
                }
                // The choice is saved under "epgSort" so the next action 9 can preselect it. An
                // empty searchQuery writes nothing, which keeps the previously saved value, but
                // apply is still called on the fresh editor.
                SharedPrefsProvider sharedPrefsProvider = SharedPrefsProvider.getInstance(catchUpActivity);
                String searchQuery = catchUpActivity.searchQuery;
                sharedPrefsProvider.editor = sharedPrefsProvider.prefs.edit();
                if (!searchQuery.equalsIgnoreCase("")) {
                    sharedPrefsProvider.editor.putString("epgSort", searchQuery);
                }
                sharedPrefsProvider.editor.apply();
                return;
            case 2:
                catchUpActivity.primaryDialog.dismiss();
                return;
            case 3:
                // Logout clears PrefsHolder and every key in the private "LPTV_PREF" file before
                // opening the login screen, so that screen starts without stored data.
                PrefsHolder.getInstance(catchUpActivity).clear();
                SharedPreferences.Editor edit = catchUpActivity.getSharedPreferences("LPTV_PREF", 0).edit();
                edit.clear();
                edit.apply();
                LoginUsernamePasswordActivity.openLogin(catchUpActivity);
                return;
            case 4:
                catchUpActivity.secondaryDialog.dismiss();
                return;
            case 5:
                // Each search bar is flipped on its own, and its flag records whether it is now
                // visible. For example, if streams is visible and categories hidden, streams
                // becomes hidden (pendingLoad false) and categories becomes visible (pendingReload
                // true), so searchShown is true.
                if (catchUpActivity.searchLayoutStreams.getVisibility() == View.VISIBLE) {
                    catchUpActivity.searchLayoutStreams.setVisibility(View.GONE);
                    catchUpActivity.pendingLoad = false;
                } else {
                    catchUpActivity.searchLayoutStreams.setVisibility(View.VISIBLE);
                    catchUpActivity.pendingLoad = true;
                }
                if (catchUpActivity.searchLayoutCategories.getVisibility() == View.VISIBLE) {
                    catchUpActivity.searchLayoutCategories.setVisibility(View.GONE);
                    catchUpActivity.pendingReload = false;
                } else {
                    catchUpActivity.searchLayoutCategories.setVisibility(View.VISIBLE);
                    catchUpActivity.pendingReload = true;
                }
                if (catchUpActivity.pendingLoad || catchUpActivity.pendingReload) {
                    searchShown = true;
                }
                // Focus navigation is set up again with the combined flag, so it is rebuilt on
                // every toggle.
                AppUtils4.setupFocusNavigation(catchUpActivity.searchCatsView, catchUpActivity.searchStreamsView, catchUpActivity.categoriesRecycler, catchUpActivity.streamsRecycler, searchShown);
                return;
            case 6:
                catchUpActivity.startActivity(new Intent(catchUpActivity, NewDashboardActivity.class));
                return;
            case 7:
                Intent intent = new Intent(catchUpActivity, SplashActivity.class);
                // The splash screen receives isFromLogin=true. finishAffinity then closes this
                // activity and the ones below it in the task, so back cannot return here.
                intent.putExtra("isFromLogin", true);
                catchUpActivity.startActivity(intent);
                catchUpActivity.finishAffinity();
                return;
            case 8:
                Intent splashIntent = new Intent(catchUpActivity, SplashActivity.class);
                splashIntent.putExtra("isFromLogin", true);
                catchUpActivity.startActivity(splashIntent);
                catchUpActivity.finishAffinity();
                return;
            case 9:
                // Loads the saved sort. If none is saved the default is an empty string, and no
                // radio button gets checked.
                catchUpActivity.searchQuery = SharedPrefsProvider.getInstance(catchUpActivity).prefs.getString("epgSort", "");
                catchUpActivity.primaryDialog = new Dialog(catchUpActivity, com.karumi.dexter.R.style.Theme_AppCompat_DayNight_Dialog_Alert);
                catchUpActivity.primaryDialog.setContentView(R.layout.sort_layout);
                // The dialog is 95% of the screen in each direction. For example, 1920x1080 pixels
                // gives 1824x1026 after truncation to int.
                int sortWidth = (int) (((double) catchUpActivity.getResources().getDisplayMetrics().widthPixels) * 0.95d);
                int sortHeight = (int) (((double) catchUpActivity.getResources().getDisplayMetrics().heightPixels) * 0.95d);
                // With a transparent window background only the layout's own background is drawn.
                catchUpActivity.primaryDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                catchUpActivity.primaryDialog.getWindow().setLayout(sortWidth, sortHeight);
                // Back and outside touches cannot close the dialog, so it ends only through the
                // close or save button.
                catchUpActivity.primaryDialog.setCancelable(false);
                Button button = (Button) catchUpActivity.primaryDialog.findViewById(R.id.bt_save_password);
                RadioGroup radioGroup = (RadioGroup) catchUpActivity.primaryDialog.findViewById(R.id.rg_radio);
                RadioButton radioButton = (RadioButton) catchUpActivity.primaryDialog.findViewById(R.id.rb_normal);
                RadioButton radioButton2 = (RadioButton) catchUpActivity.primaryDialog.findViewById(R.id.rb_atoz);
                RadioButton radioButton3 = (RadioButton) catchUpActivity.primaryDialog.findViewById(R.id.rb_ztoa);
                RadioButton radioButton4 = (RadioButton) catchUpActivity.primaryDialog.findViewById(R.id.rb_lastadded);
                RadioButton radioButton5 = (RadioButton) catchUpActivity.primaryDialog.findViewById(R.id.rb_channel_asc);
                RadioButton radioButton6 = (RadioButton) catchUpActivity.primaryDialog.findViewById(R.id.rb_channel_desc);
                // Three sort options from the shared layout are hidden, which leaves Normal, A-Z
                // and Z-A.
                radioButton4.setVisibility(View.GONE);
                radioButton5.setVisibility(View.GONE);
                radioButton6.setVisibility(View.GONE);
                if (catchUpActivity.searchQuery.equals("Normal")) {
                    radioButton.setChecked(true);
                } else if (catchUpActivity.searchQuery.equals("A-Z")) {
                    radioButton2.setChecked(true);
                } else if (catchUpActivity.searchQuery.equals("Z-A")) {
                    radioButton3.setChecked(true);
                }
                Button closeButton = (Button) catchUpActivity.primaryDialog.findViewById(R.id.bt_close);
                // Each listener gets the other two visible buttons and an index from 0 to 2.
                radioButton.setOnCheckedChangeListener(new SortOptionCheckListener(catchUpActivity, radioButton2, radioButton3, 0));
                radioButton2.setOnCheckedChangeListener(new SortOptionCheckListener(catchUpActivity, radioButton, radioButton3, 1));
                radioButton3.setOnCheckedChangeListener(new SortOptionCheckListener(catchUpActivity, radioButton2, radioButton, 2));
                catchUpActivity.primaryDialog.show();
                // Save and close get fresh listeners with actions 1 and 2, which sort and persist,
                // or just dismiss.
                button.setOnClickListener(new CatchUpClickListener(catchUpActivity, 1));
                closeButton.setOnClickListener(new CatchUpClickListener(catchUpActivity, 2));
                return;
            case 10:
                catchUpActivity.startActivity(new Intent(catchUpActivity, SettingActivity.class));
                return;
            default:
                // Any code not handled above builds the logout confirmation, with the same
                // transparent 95% sizing and non-cancelable setup as the sort dialog.
                catchUpActivity.secondaryDialog = new Dialog(catchUpActivity, com.karumi.dexter.R.style.Theme_AppCompat_DayNight_Dialog_Alert);
                catchUpActivity.secondaryDialog.setContentView(R.layout.custom_logout_dilogue);
                int logoutWidth = (int) (((double) catchUpActivity.getResources().getDisplayMetrics().widthPixels) * 0.95d);
                int logoutHeight = (int) (((double) catchUpActivity.getResources().getDisplayMetrics().heightPixels) * 0.95d);
                catchUpActivity.secondaryDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                catchUpActivity.secondaryDialog.getWindow().setLayout(logoutWidth, logoutHeight);
                catchUpActivity.secondaryDialog.setCancelable(false);
                Button button2 = (Button) catchUpActivity.secondaryDialog.findViewById(R.id.btn_yes);
                Button button3 = (Button) catchUpActivity.secondaryDialog.findViewById(R.id.btn_no);
                catchUpActivity.secondaryDialog.show();
                button2.setOnClickListener(new CatchUpClickListener(catchUpActivity, 3));
                button3.setOnClickListener(new CatchUpClickListener(catchUpActivity, 4));
                return;
        }
    }
}
