/*
 * Each dashboard click is routed by the kind fixed at construction. Catalogue tiles go through
 * openSection, which first asks the optional focus group to guard against a double open, then
 * shows a no-content dialog when the category list is null or empty. Other kinds start screens,
 * wipe the signed-in account, open the schedules link or dismiss the message dialog.
 * showScreenSelector builds a near-fullscreen dialog whose six cards each get a
 * ScreenLauncherListener carrying the allowed screen count and the card's index. A kind with no
 * case does nothing.
 */
package unnamed;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.belsatec.player.Activities.AccountInfoActivity;
import com.belsatec.player.Activities.AllUsersListActivity;
import com.belsatec.player.Activities.CatchUpActivity;
import com.belsatec.player.Activities.ChannelLiveActivity;
import com.belsatec.player.Activities.EpgCategoryActivity;
import com.belsatec.player.Activities.MovieStreamActivity;
import com.belsatec.player.Activities.RecordingActivity;
import com.belsatec.player.Activities.SeriesCategoryActivity;
import com.belsatec.player.Activities.SettingActivity;
import com.belsatec.player.Activities.SplashActivity;
import com.belsatec.player.Fragments.MainDashboardFragment;
import com.belsatec.player.R;

import java.util.List;

/**
 * The dashboard's tiles and message-dialog buttons, by kind: 16 live TV, 15 movies, 0 series,
 * 13 EPG, 14 catch-up (these five share a focus group and say so when their part of the catalogue
 * is empty), 1 settings, 2 switch user, 5 match schedules, 7 reload everything, 8 close the
 * message, 9 VPN, 10 recordings, 11 multi-screen, 12 account.
 */
public final class DashboardClickListener implements View.OnClickListener {
    public final MainDashboardFragment fragment;
    /**
     * This is null when the two-argument constructor is used, and then catalogue tiles skip the
     * double-open hold entirely.
     */
    public final DashboardFocusGroup focusGroup;
    public final int kind;

    public DashboardClickListener(MainDashboardFragment fragment, int kind) {
        this(fragment, null, kind);
    }

    public DashboardClickListener(MainDashboardFragment fragment, DashboardFocusGroup focusGroup, int kind) {
        this.fragment = fragment;
        this.focusGroup = focusGroup;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // requireActivity throws if the fragment is not attached, so clicks must arrive while it
        // is attached.
        FragmentActivity activity = fragment.requireActivity();
        switch (kind) {
            case 0:
                openSection(activity, SeriesCategoryActivity.class, AppUtils2.allData.getSeriesCategoryGetterSetters(activity),
                        R.string.dashboard_no_series);
                return;
            case 13:
                // The EPG, catch-up and live tiles all test the live categories from the shared
                // AppUtils2.allData store. Only the series and movie tiles use their own lists.
                openSection(activity, EpgCategoryActivity.class, AppUtils2.allData.getLiveCategoryGetterSetters(activity),
                        R.string.dashboard_no_channels);
                return;
            case 14:
                openSection(activity, CatchUpActivity.class, AppUtils2.allData.getLiveCategoryGetterSetters(activity),
                        R.string.dashboard_no_channels);
                return;
            case 15:
                openSection(activity, MovieStreamActivity.class, AppUtils2.allData.getMovieCategoryGetterSetters(activity),
                        R.string.dashboard_no_movies);
                return;
            case 16:
                openSection(activity, ChannelLiveActivity.class, AppUtils2.allData.getLiveCategoryGetterSetters(activity),
                        R.string.dashboard_no_channels);
                return;
            case 1:
                fragment.startActivity(new Intent(activity, SettingActivity.class));
                return;
            case 2: {
                // The signed-in account is logged out, as the live screen's logout does, and the
                // saved accounts are listed to pick the next one.
                PrefsHolder.getInstance(activity).clear();
                // Both the PrefsHolder store and the LPTV_PREF file are cleared before the user
                // list opens. finishAffinity then closes this activity and those below it in the
                // task, so Back cannot return to the old session.
                activity.getSharedPreferences("LPTV_PREF", Context.MODE_PRIVATE).edit().clear().apply();
                fragment.startActivity(new Intent(activity, AllUsersListActivity.class));
                activity.finishAffinity();
                return;
            }
            case 5: {
                // An empty link, which is also the default when the key is missing, leaves the
                // tile inert. A link that no installed app can view is silently ignored.
                String link = AppConfig.provider.get(activity).prefs.getString("match_shadules_link", "");
                if (!link.isEmpty()) {
                    try {
                        fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
                    } catch (ActivityNotFoundException ignored) {
                    }
                }
                return;
            }
            case 7: {
                // The splash screen is started with isFromLogin set to true, and the task below it
                // is finished, so the app runs again from the splash with nothing behind it.
                Intent intent = new Intent(activity, SplashActivity.class);
                intent.putExtra("isFromLogin", true);
                fragment.startActivity(intent);
                activity.finishAffinity();
                return;
            }
            case 8:
                // messageDialog is null when no message dialog has been created, so a click then
                // does nothing.
                if (fragment.messageDialog != null) {
                    fragment.messageDialog.dismiss();
                }
                return;
            case 9:
                PlayerLauncher.openVpnTypeSelection(activity, 0);
                return;
            case 10:
                fragment.startActivity(new Intent(activity, RecordingActivity.class));
                return;
            case 11:
                showScreenSelector(activity);
                return;
            case 12:
                fragment.startActivity(new Intent(activity, AccountInfoActivity.class));
                return;
            default:
        }
    }

    /**
     * The focus group is checked before the empty test. A tap on an empty section therefore also
     * starts the one-second hold, and a quick second tap shows no second dialog.
     */
    public void openSection(FragmentActivity activity, Class<?> screen, List<?> categories, int emptyMessage) {
        if (focusGroup != null && !focusGroup.tryOpen()) {
            return;
        }
        if (categories == null || categories.isEmpty()) {
            MainDashboardFragment.showNoContentDialog(fragment, fragment.getString(emptyMessage));
            return;
        }
        fragment.startActivity(new Intent(activity, screen));
    }

    /**
     * The multi-screen layouts; each one opens only when the subscription allows as many screens
     * as it shows (the account's max_connections).
     */
    public void showScreenSelector(FragmentActivity activity) {
        int screens;
        try {
            // A blank or non-numeric max_connections falls back to 1 screen. For example, " 4 " is
            // trimmed and gives 4, while "" throws and gives 1.
            screens = Integer.parseInt(PrefsHolder.getInstance(activity).prefs.getString("max_connections", "").trim());
        } catch (NumberFormatException e) {
            screens = 1;
        }
        Dialog dialog = new Dialog(activity, R.style.Theme_AppCompat_DayNight_Dialog_Alert);
        // The dialog is stored on the fragment, replacing whatever dialog was held there before.
        fragment.alertDialog = dialog;
        dialog.setContentView(R.layout.screen_selector_popup);
        // The dialog takes 99% of each screen dimension, truncated. For example, a 1920x1080
        // display gives 1900x1069.
        int width = (int) (fragment.getResources().getDisplayMetrics().widthPixels * 0.99);
        int height = (int) (fragment.getResources().getDisplayMetrics().heightPixels * 0.99);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setLayout(width, height);
        // The order of this array decides the index each card passes to ScreenLauncherListener: 0
        // for the deafult card, then 1 to 5. The listener compares that index with the allowed
        // screen count.
        int[] cards = {R.id.deafult, R.id.screen1, R.id.screen2, R.id.screen3, R.id.screen4, R.id.screen5};
        for (int i = 0; i < cards.length; i++) {
            dialog.findViewById(cards[i]).setOnClickListener(new ScreenLauncherListener(fragment, screens, i));
        }
        // Cancel only dismisses the dialog; fragment.alertDialog still refers to the dismissed
        // dialog.
        dialog.findViewById(R.id.img_cancel).setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }
}
