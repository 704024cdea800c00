/*
 * Handles the clicks on the settings screen, choosing one behavior per listener from the action
 * code fixed at construction and acting on the owning SettingActivity's public fields and dialogs.
 * Many actions work in pairs: one opens a dialog and wires its rows to listeners, another records
 * the picked row's label in activity fields, and a third persists those pending values through
 * SharedPrefsProvider. Case 5 stores a language name that case 2 turns into a code, case 9 stores
 * a time shift choice that case 6 saves, and cases 27 to 29 store a start screen that case 24
 * saves. The dialog fields a case touches must already exist, since each is used without a null
 * check.
 */
package unnamed;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.belsatec.player.Activities.ParentalControlActivity;
import com.belsatec.player.Activities.SettingActivity;
import com.belsatec.player.R;
import com.belsatec.player.utility.BaseActivity;

import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * One instance per clickable view; the action code never changes after construction, so a given
 * view always runs the same branch.
 */
public final class SettingClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; values 0 to 28 have their own case, and any other value falls
     * to the default branch, which selects the second alternate screen.
     */
    public final int action;
    /**
     * Owning screen whose public fields hold the open dialogs and the pending, not yet saved,
     * choices that the branches read and overwrite.
     */
    public final SettingActivity activity;

    public SettingClickListener(SettingActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        final SettingActivity activity = this.activity;
        switch (action) {
            case 0: {
                Intent intent = new Intent("android.intent.action.PICK");
                intent.setType("image/*");
                // Opens the system picker for any image type; the result comes back through the
                // activity's result callback with request code 202, which that callback must match
                // to recognize it.
                activity.startActivityForResult(intent, 202);
                return;
            }
            case 1:
                // Closes the upload dialog without saving anything.
                activity.themeUploadDialog.dismiss();
                return;
            case 2: {
                // Saves the external dialog's pending choices in order: loading style, clock
                // format, then either a device profile or the language.
                SharedPrefsProvider stylePrefs = SharedPrefsProvider.getInstance(activity);
                String loadingStyle = activity.loadingStyle;
                // A new editor is created and kept on the shared provider for this save; a null or
                // empty style skips the put, so apply writes nothing new and the previously stored
                // style remains.
                stylePrefs.editor = stylePrefs.prefs.edit();
                if (loadingStyle != null && !loadingStyle.equalsIgnoreCase("")) {
                    stylePrefs.editor.putString("loadingStyle", loadingStyle);
                }
                stylePrefs.editor.apply();
                // Same rule for the clock format: a null or empty value keeps the stored one.
                SharedPrefsProvider clockPrefs = SharedPrefsProvider.getInstance(activity);
                String clockFormat = activity.clockFormat;
                clockPrefs.editor = clockPrefs.prefs.edit();
                if (clockFormat != null && !clockFormat.equalsIgnoreCase("")) {
                    clockPrefs.editor.putString("clockFormat", clockFormat);
                }
                clockPrefs.editor.apply();
                // A device profile that is set and differs from the detected device type takes
                // priority: the language branch below is then skipped, so that click changes no
                // language and shows no success toast.
                String deviceProfile = activity.playerEngineDefault;
                if (deviceProfile != null && !deviceProfile.equals(DeviceUtils.getDeviceType(activity))) {
                    // commit writes synchronously, so the profile and the flag marking its prompt
                    // as shown are stored before the dialog closes and the profile is applied.
                    activity.getApplicationContext().getSharedPreferences("device_profile_prefs", 0).edit()
                            .putString("device_profile", deviceProfile)
                            .putBoolean("device_profile_modal_shown", true).commit();
                    activity.externalDialog.dismiss();
                    DeviceUtils.applyDeviceProfile(activity);
                } else {
                    // Maps the English display name picked in case 5 to a two-letter code; a null
                    // or unlisted name leaves the code empty, which the check below treats as no
                    // change. For example, " Polish " is trimmed to Polish and gives pl.
                    String langCode = "";
                    String language = activity.liveEngine;
                    if (language != null) {
                        switch (language.trim()) {
                            case "Croatian":
                                langCode = "hr";
                                break;
                            case "Polish":
                                langCode = "pl";
                                break;
                            case "Portuguese":
                                langCode = "pt";
                                break;
                            case "Hungary":
                                langCode = "hu";
                                break;
                            case "Italian":
                                langCode = "it";
                                break;
                            case "Spanish":
                                langCode = "es";
                                break;
                            case "Romanian":
                                langCode = "ro";
                                break;
                            case "English":
                                langCode = "en";
                                break;
                            case "Turkish":
                                langCode = "tr";
                                break;
                            case "Albanian":
                                langCode = "sq";
                                break;
                            case "Arabic":
                                langCode = "ar";
                                break;
                            case "French":
                                langCode = "fr";
                                break;
                            case "German":
                                langCode = "de";
                                break;
                            default:
                                break;
                        }
                    }
                    String currentLang = BaseActivity.getSavedLanguage(activity);
                    // The language is saved and the app relaunched only when the code is known and
                    // differs from the saved one, so confirming the current language just shows
                    // the toast.
                    if (!langCode.isEmpty() && !langCode.equals(currentLang)) {
                        SettingActivity.saveLanguage(activity, langCode);
                        // relaunch the app so the new language is applied
                        Intent restartIntent = activity.getBaseContext().getPackageManager()
                                .getLaunchIntentForPackage(activity.getBaseContext().getPackageName());
                        // FLAG_ACTIVITY_CLEAR_TOP finishes the activities above the launch
                        // activity when it is already in the task, instead of stacking a second
                        // copy of it.
                        restartIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        activity.startActivity(restartIntent);
                    }
                    // The toast and the dismissal run whether or not the language changed.
                    Toast.makeText(activity, activity.getString(R.string.settings_saved_successfully), Toast.LENGTH_SHORT).show();
                    activity.externalDialog.dismiss();
                }
                return;
            }
            case 3: {
                // Each open builds a new language dialog and stores it in formatDialog, which
                // cases 5 and 10 dismiss, so those cases act on the most recently opened dialog.
                activity.formatDialog = new Dialog(activity, com.karumi.dexter.R.style.Theme_AppCompat_DayNight_Dialog_Alert);
                Dialog localDialog = activity.formatDialog;
                localDialog.setContentView(R.layout.selector_language);
                // Sizes the window to 95% of each screen dimension, truncated toward zero; a 1920
                // by 1080 display gives 1824 by 1026.
                int width = (int)((double)activity.getResources().getDisplayMetrics().widthPixels * 0.95D);
                int height = (int)((double)activity.getResources().getDisplayMetrics().heightPixels * 0.95D);
                // The transparent window background leaves all drawing to the layout.
                activity.formatDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                activity.formatDialog.getWindow().setLayout(width, height);
                activity.formatDialog.setOnKeyListener(new BackKeyDismissListener(1));
                // Taps on the bgView view go to a DialogCancelListener bound to this dialog.
                activity.formatDialog.findViewById(R.id.bgView).setOnClickListener(new DialogCancelListener(activity.formatDialog, 7));
                // The saved language decides which row shows its checkmark and which row gets the
                // initial focus.
                String currentLang = BaseActivity.getSavedLanguage(activity);
                int[] indicatorIds = {
                    R.id.item1_check, R.id.item2_check, R.id.item3_check, R.id.item4_check, R.id.item5_check,
                    R.id.item6_check, R.id.item7_check, R.id.item8_check, R.id.item9_check, R.id.item10_check,
                    R.id.item11_check, R.id.item12_check, R.id.item13_check
                };
                // Index i pairs langCodes[i] with row item(i+1) and its check mark; for example de
                // at index 8 pairs with item9. The three arrays must stay in the same order, or
                // the checkmark and the focus land on the wrong row.
                String[] langCodes = {"en", "pl", "pt", "tr", "hr", "es", "ar", "fr", "de", "it", "ro", "hu", "sq"};
                for (int i = 0; i < indicatorIds.length; i++) {
                    View checkIndicator = activity.formatDialog.findViewById(indicatorIds[i]);
                    if (checkIndicator != null) {
                        // The codes are distinct, so at most one mark shows; when the saved
                        // language is not listed, every mark is hidden. Check views missing from
                        // the layout are skipped.
                        checkIndicator.setVisibility(currentLang.equals(langCodes[i]) ? View.VISIBLE : View.GONE);
                    }
                }
                // All thirteen rows share the activity's closeListener instance.
                activity.formatDialog.findViewById(R.id.item1).setOnClickListener(activity.closeListener);
                activity.formatDialog.findViewById(R.id.item2).setOnClickListener(activity.closeListener);
                activity.formatDialog.findViewById(R.id.item3).setOnClickListener(activity.closeListener);
                activity.formatDialog.findViewById(R.id.item4).setOnClickListener(activity.closeListener);
                activity.formatDialog.findViewById(R.id.item5).setOnClickListener(activity.closeListener);
                activity.formatDialog.findViewById(R.id.item6).setOnClickListener(activity.closeListener);
                activity.formatDialog.findViewById(R.id.item7).setOnClickListener(activity.closeListener);
                activity.formatDialog.findViewById(R.id.item8).setOnClickListener(activity.closeListener);
                activity.formatDialog.findViewById(R.id.item9).setOnClickListener(activity.closeListener);
                activity.formatDialog.findViewById(R.id.item10).setOnClickListener(activity.closeListener);
                activity.formatDialog.findViewById(R.id.item11).setOnClickListener(activity.closeListener);
                activity.formatDialog.findViewById(R.id.item12).setOnClickListener(activity.closeListener);
                activity.formatDialog.findViewById(R.id.item13).setOnClickListener(activity.closeListener);
                int[] itemIds = {
                    R.id.item1, R.id.item2, R.id.item3, R.id.item4, R.id.item5, R.id.item6,
                    R.id.item7, R.id.item8, R.id.item9, R.id.item10, R.id.item11, R.id.item12, R.id.item13
                };
                // Finds the row for the saved language; with no match focusView stays null and no
                // focus request is made.
                View focusView = null;
                for (int i = 0; i < langCodes.length; i++) {
                    if (i < itemIds.length && currentLang.equals(langCodes[i])) {
                        focusView = activity.formatDialog.findViewById(itemIds[i]);
                        break;
                    }
                }
                activity.formatDialog.show();
                if (focusView != null) {
                    // Focus is requested through post after show, so it runs later from the view's
                    // message queue, once the dialog has been attached, rather than inside this
                    // click.
                    focusView.post(new FocusRequestTask(2, focusView));
                }
                return;
            }
            case 4:
                activity.externalDialog.dismiss();
                return;
            case 5:
                // Takes the label from the first child TextView whose resource entry name ends in
                // _text; a click on a view that is not a ViewGroup, or one with no such child,
                // leaves the pending language unchanged but still closes the dialog.
                TextView selectedTextView = null;
                if (view instanceof ViewGroup) {
                    ViewGroup viewGroup = (ViewGroup) view;
                    for (int i = 0; i < viewGroup.getChildCount(); i++) {
                        View child = viewGroup.getChildAt(i);
                        if (child instanceof TextView && child.getId() != View.NO_ID) {
                            String entryName = activity.getResources().getResourceEntryName(child.getId());
                            if (entryName.endsWith("_text")) {
                                selectedTextView = (TextView) child;
                                break;
                            }
                        }
                    }
                }
                if (selectedTextView != null) {
                    // Stores the display name rather than a code; case 2 converts it later, so
                    // only labels matching its English names change the language.
                    activity.liveEngine = selectedTextView.getText().toString();
                    activity.languageText.setText(selectedTextView.getText().toString());
                }
                activity.formatDialog.dismiss();
                return;
            case 6:
                // Persists the time shift choice recorded by case 9. In auto mode the shift is
                // computed from the device zone against the EPG zone; in manual mode the chosen
                // label is stored as it is.
                String currentMode = activity.themeMode;
                if ("auto".equals(currentMode)) {
                    SharedPrefsProvider.getInstance(activity).setEpgTimezoneMode("auto");
                    // Any exception during the computation is swallowed: the mode has already been
                    // set to auto, the stored shift stays unchanged and the success toast still
                    // shows.
                    try {
                        TimeZone targetTz = SharedPrefsProvider.getEpgTimeZone(activity);
                        TimeZone defaultTz = TimeZone.getDefault();
                        long now = System.currentTimeMillis();
                        // Difference of the two UTC offsets at this moment, in whole hours;
                        // integer division truncates toward zero, so device UTC+5:30 against EPG
                        // UTC gives 19,800,000 / 3,600,000 = 5.
                        int offsetHours = (defaultTz.getOffset(now) - targetTz.getOffset(now)) / (1000 * 60 * 60);
                        // Only non-negative values need a plus sign, since a negative int already
                        // prints its minus: device UTC-5 against EPG UTC+1 gives -6, device UTC+2
                        // against EPG UTC gives +2, and equal zones give +0.
                        String sign = (offsetHours >= 0) ? "+" : "";
                        String targetValue = sign + offsetHours;
                        SharedPrefsProvider.getInstance(activity).setTimeShiftEpg(targetValue);
                    } catch (Exception ignored) {}
                } else if (!activity.selectedTheme.isEmpty()) {
                    // Manual mode is written only with a non-empty label; otherwise nothing is
                    // saved, though the toast below still shows.
                    SharedPrefsProvider.getInstance(activity).setEpgTimezoneMode("manual");
                    SharedPrefsProvider.getInstance(activity).setTimeShiftEpg(activity.selectedTheme);
                }
                Toast.makeText(activity, activity.getString(R.string.settings_saved_successfully), Toast.LENGTH_SHORT).show();
                activity.timeShiftDialog.dismiss();
                return;
            case 7: {
                // Builds the EPG offset dialog anew on each open and stores it in epgDialog, which
                // case 9 dismisses; sizing and background follow the same 95% rule as the language
                // dialog.
                activity.epgDialog = new Dialog(activity, com.karumi.dexter.R.style.Theme_AppCompat_DayNight_Dialog_Alert);
                activity.epgDialog.setContentView(R.layout.selector_epgtime);
                int width = (int)((double)activity.getResources().getDisplayMetrics().widthPixels * 0.95D);
                int height = (int)((double)activity.getResources().getDisplayMetrics().heightPixels * 0.95D);
                activity.epgDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                activity.epgDialog.getWindow().setLayout(width, height);
                activity.epgDialog.setOnKeyListener(new BackKeyDismissListener(3));
                activity.epgDialog.findViewById(R.id.bgView).setOnClickListener(new DialogCancelListener(activity.epgDialog, 4));
                // The current choice is read back from the label that case 9 sets, either Auto or
                // a signed offset.
                String currentOffset = activity.subtitleText.getText().toString();
                // 26 entries; index i pairs with row itemN and its itemN_check mark where N equals
                // i, so +3 at index 16 matches item16. This array and the two id arrays must keep
                // the same order.
                String[] offsets = {"Auto", "-12", "-11", "-10", "-9", "-8", "-7", "-6", "-5", "-4", "-3", "-2", "-1",
                    "0", "+1", "+2", "+3", "+4", "+5", "+6", "+7", "+8", "+9", "+10", "+11", "+12"};
                int[] indicatorIds = {
                    R.id.item0_check, R.id.item1_check, R.id.item2_check, R.id.item3_check, R.id.item4_check,
                    R.id.item5_check, R.id.item6_check, R.id.item7_check, R.id.item8_check, R.id.item9_check,
                    R.id.item10_check, R.id.item11_check, R.id.item12_check, R.id.item13_check, R.id.item14_check,
                    R.id.item15_check, R.id.item16_check, R.id.item17_check, R.id.item18_check, R.id.item19_check,
                    R.id.item20_check, R.id.item21_check, R.id.item22_check, R.id.item23_check, R.id.item24_check,
                    R.id.item25_check
                };
                for (int i = 0; i < indicatorIds.length; i++) {
                    View checkIndicator = activity.epgDialog.findViewById(indicatorIds[i]);
                    if (checkIndicator != null) {
                        // Exact text match: a label outside this list shows no mark and leaves the
                        // focus unset.
                        checkIndicator.setVisibility(currentOffset.equals(offsets[i]) ? View.VISIBLE : View.GONE);
                    }
                }
                // All 26 rows share the activity's epgTimeListener instance.
                activity.epgDialog.findViewById(R.id.item0).setOnClickListener(activity.epgTimeListener);
                activity.epgDialog.findViewById(R.id.item1).setOnClickListener(activity.epgTimeListener);
                activity.epgDialog.findViewById(R.id.item2).setOnClickListener(activity.epgTimeListener);
                activity.epgDialog.findViewById(R.id.item3).setOnClickListener(activity.epgTimeListener);
                activity.epgDialog.findViewById(R.id.item4).setOnClickListener(activity.epgTimeListener);
                activity.epgDialog.findViewById(R.id.item5).setOnClickListener(activity.epgTimeListener);
                activity.epgDialog.findViewById(R.id.item6).setOnClickListener(activity.epgTimeListener);
                activity.epgDialog.findViewById(R.id.item7).setOnClickListener(activity.epgTimeListener);
                activity.epgDialog.findViewById(R.id.item8).setOnClickListener(activity.epgTimeListener);
                activity.epgDialog.findViewById(R.id.item9).setOnClickListener(activity.epgTimeListener);
                activity.epgDialog.findViewById(R.id.item10).setOnClickListener(activity.epgTimeListener);
                activity.epgDialog.findViewById(R.id.item11).setOnClickListener(activity.epgTimeListener);
                activity.epgDialog.findViewById(R.id.item12).setOnClickListener(activity.epgTimeListener);
                activity.epgDialog.findViewById(R.id.item13).setOnClickListener(activity.epgTimeListener);
                activity.epgDialog.findViewById(R.id.item14).setOnClickListener(activity.epgTimeListener);
                activity.epgDialog.findViewById(R.id.item15).setOnClickListener(activity.epgTimeListener);
                activity.epgDialog.findViewById(R.id.item16).setOnClickListener(activity.epgTimeListener);
                activity.epgDialog.findViewById(R.id.item17).setOnClickListener(activity.epgTimeListener);
                activity.epgDialog.findViewById(R.id.item18).setOnClickListener(activity.epgTimeListener);
                activity.epgDialog.findViewById(R.id.item19).setOnClickListener(activity.epgTimeListener);
                activity.epgDialog.findViewById(R.id.item20).setOnClickListener(activity.epgTimeListener);
                activity.epgDialog.findViewById(R.id.item21).setOnClickListener(activity.epgTimeListener);
                activity.epgDialog.findViewById(R.id.item22).setOnClickListener(activity.epgTimeListener);
                activity.epgDialog.findViewById(R.id.item23).setOnClickListener(activity.epgTimeListener);
                activity.epgDialog.findViewById(R.id.item24).setOnClickListener(activity.epgTimeListener);
                activity.epgDialog.findViewById(R.id.item25).setOnClickListener(activity.epgTimeListener);
                int[] itemIds = {
                    R.id.item0, R.id.item1, R.id.item2, R.id.item3, R.id.item4, R.id.item5, R.id.item6,
                    R.id.item7, R.id.item8, R.id.item9, R.id.item10, R.id.item11, R.id.item12, R.id.item13,
                    R.id.item14, R.id.item15, R.id.item16, R.id.item17, R.id.item18, R.id.item19, R.id.item20,
                    R.id.item21, R.id.item22, R.id.item23, R.id.item24, R.id.item25
                };
                View focusView = null;
                for (int i = 0; i < offsets.length; i++) {
                    if (i < itemIds.length && currentOffset.equals(offsets[i])) {
                        focusView = activity.epgDialog.findViewById(itemIds[i]);
                        break;
                    }
                }
                activity.epgDialog.show();
                if (focusView != null) {
                    focusView.post(new FocusRequestTask(2, focusView));
                }
                return;
            }
            case 8:
                activity.timeShiftDialog.dismiss();
                return;
            case 9:
                // Same label lookup as case 5; an empty result leaves the pending mode and value
                // untouched while the dialog still closes.
                String selectedOption = "";
                if (view instanceof ViewGroup) {
                    ViewGroup viewGroup = (ViewGroup) view;
                    for (int i = 0; i < viewGroup.getChildCount(); i++) {
                        View child = viewGroup.getChildAt(i);
                        if (child instanceof TextView && child.getId() != View.NO_ID) {
                            String entryName = activity.getResources().getResourceEntryName(child.getId());
                            if (entryName.endsWith("_text")) {
                                selectedOption = ((TextView) child).getText().toString();
                                break;
                            }
                        }
                    }
                }
                if (!selectedOption.isEmpty()) {
                    // Auto sets only the mode and keeps the earlier selectedTheme; case 6 ignores
                    // that value in auto mode, and a later manual pick overwrites it.
                    if ("Auto".equals(selectedOption)) {
                        activity.themeMode = "auto";
                        activity.subtitleText.setText("Auto");
                    } else {
                        // Nothing is persisted here; case 6 writes these fields when the time
                        // shift dialog is saved.
                        activity.themeMode = "manual";
                        activity.selectedTheme = selectedOption;
                        activity.subtitleText.setText(selectedOption);
                    }
                }
                activity.epgDialog.dismiss();
                return;
            case 10:
                activity.formatDialog.dismiss();
                return;
            case 11:
                activity.vpnDialog.dismiss();
                return;
            case 12:
                // Reads both checkboxes from speedDialog and stores each setting as the string
                // true or false.
                CheckBox liveVodCheckbox = activity.speedDialog.findViewById(R.id.cb_automation_live_vod);
                if (liveVodCheckbox.isChecked()) {
                    SharedPrefsProvider.getInstance(activity).setAutomationLive("true");
                    // Enabling automation also sets its expiry to one minute from now, in epoch
                    // milliseconds; disabling leaves the stored expiry as it was.
                    SharedPrefsProvider.getInstance(activity).setExpiredTime(System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(1));
                } else {
                    SharedPrefsProvider.getInstance(activity).setAutomationLive("false");
                }
                CheckBox epgCheckbox = activity.speedDialog.findViewById(R.id.cb_automation_epg);
                if (epgCheckbox.isChecked()) {
                    // Same one-minute expiry for EPG automation, written before its flag.
                    SharedPrefsProvider.getInstance(activity).setExpiredTimeEpg(System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(1));
                    SharedPrefsProvider.getInstance(activity).setAutomationEpg("true");
                } else {
                    SharedPrefsProvider.getInstance(activity).setAutomationEpg("false");
                }
                activity.speedDialog.dismiss();
                return;
            case 13:
                activity.speedDialog.dismiss();
                return;
            case 14:
                // Gate for the parental control screen: the dialog stays open after either error
                // toast so the user can retry, and closes only on a match.
                EditText passwordInput = activity.generalDialog.findViewById(R.id.et_password);
                String enteredPassword = passwordInput.getText().toString();
                if (enteredPassword.isEmpty()) {
                    Toast.makeText(activity, activity.getString(R.string.error_validation_enter_password), Toast.LENGTH_SHORT).show();
                } else if (!enteredPassword.equals(AppConfig.provider.get(activity).getPassword())) {
                    // Compared exactly, and so case-sensitively, against the password that
                    // AppConfig.provider returns for this activity.
                    Toast.makeText(activity, activity.getString(R.string.error_validation_incorrect_password), Toast.LENGTH_SHORT).show();
                } else {
                    activity.generalDialog.dismiss();
                    Intent intent = new Intent(activity, ParentalControlActivity.class);
                    activity.startActivity(intent);
                }
                return;
            case 15: {
                // Confirmation dialog for resetting the player, kept in a local variable rather
                // than an activity field.
                Dialog dialog = new Dialog(activity, com.karumi.dexter.R.style.Theme_AppCompat_DayNight_Dialog_Alert);
                dialog.setContentView(R.layout.playera_add_alert_box);
                int width = (int)((double)activity.getResources().getDisplayMetrics().widthPixels * 0.95D);
                int height = (int)((double)activity.getResources().getDisplayMetrics().heightPixels * 0.95D);
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                dialog.getWindow().setLayout(width, height);
                // Not cancelable, so back presses and taps outside do nothing and only the two
                // buttons act.
                dialog.setCancelable(false);
                ((TextView) dialog.findViewById(R.id.tv_description))
                        .setText(activity.getResources().getString(R.string.are_you_sure_you_want_reset_player));
                Button yesButton = (Button) dialog.findViewById(R.id.btn_yes);
                yesButton.setText(activity.getString(R.string.yes));
                Button noButton = (Button) dialog.findViewById(R.id.btn_no);
                dialog.show();
                // Yes goes to a DialogButtonListener that receives the activity and this dialog;
                // No goes to a DialogCancelListener bound to the dialog.
                yesButton.setOnClickListener(new DialogButtonListener(12, activity, dialog));
                noButton.setOnClickListener(new DialogCancelListener(dialog, 21));
                return;
            }
            case 16: {
                // Cases 16 to 21 differ only in the category written to playerCategory, 0 to 5,
                // and in the arguments used to look up the saved player; each sets the category
                // before calling showPlayerDialog.
                activity.playerCategory = 0;
                // indexOf returns -1 when the saved name is not in playerNames, and the dialog
                // then opens at index 0, the first player.
                int index = activity.playerNames.indexOf(activity.getPlayerValue(1, "liveValue"));
                SettingActivity.showPlayerDialog(activity, index >= 0 ? index : 0);
                return;
            }
            case 17: {
                activity.playerCategory = 1;
                int index = activity.playerNames.indexOf(activity.getPlayerValue(2, "movieValue"));
                SettingActivity.showPlayerDialog(activity, index >= 0 ? index : 0);
                return;
            }
            case 18: {
                activity.playerCategory = 2;
                int index = activity.playerNames.indexOf(activity.getPlayerValue(3, "seriesValue"));
                SettingActivity.showPlayerDialog(activity, index >= 0 ? index : 0);
                return;
            }
            case 19: {
                activity.playerCategory = 3;
                // Recording passes the same first argument, 2, as movies but reads its own key.
                int index = activity.playerNames.indexOf(activity.getPlayerValue(2, "recordingValue"));
                SettingActivity.showPlayerDialog(activity, index >= 0 ? index : 0);
                return;
            }
            case 20: {
                activity.playerCategory = 4;
                int index = activity.playerNames.indexOf(activity.getPlayerValue(1, "epgValue"));
                SettingActivity.showPlayerDialog(activity, index >= 0 ? index : 0);
                return;
            }
            case 21: {
                activity.playerCategory = 5;
                int index = activity.playerNames.indexOf(activity.getPlayerValue(4, "catchupValue"));
                SettingActivity.showPlayerDialog(activity, index >= 0 ? index : 0);
                return;
            }
            case 22:
                activity.playerSettingsDialog.dismiss();
                return;
            case 23:
                activity.generalDialog.dismiss();
                return;
            case 24:
                // Saves the start screen picked through cases 27 to 29 under the key screen; with
                // no pending choice nothing is written and no toast shows, but the dialog still
                // closes.
                if (!activity.pendingImagePath.isEmpty()) {
                    SharedPrefsProvider screenPrefs = SharedPrefsProvider.getInstance(activity);
                    String screen = activity.pendingImagePath;
                    screenPrefs.editor = screenPrefs.prefs.edit();
                    if (!screen.equalsIgnoreCase("")) {
                        screenPrefs.editor.putString("screen", screen);
                    }
                    screenPrefs.editor.apply();
                    Toast.makeText(activity, activity.getString(R.string.settings_save_successfully), Toast.LENGTH_SHORT).show();
                }
                activity.multiDialog.dismiss();
                return;
            case 25: {
                // Screen picker sized to 99% of each dimension, rebuilt on each open and stored in
                // osDialog, which cases 27, 28 and the default branch dismiss.
                activity.osDialog = new Dialog(activity, com.karumi.dexter.R.style.Theme_AppCompat_DayNight_Dialog_Alert);
                activity.osDialog.setContentView(R.layout.screen_selector_popup);
                int width = (int)((double)activity.getResources().getDisplayMetrics().widthPixels * 0.99D);
                int height = (int)((double)activity.getResources().getDisplayMetrics().heightPixels * 0.99D);
                activity.osDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                activity.osDialog.getWindow().setLayout(width, height);
                // Not cancelable, so back presses and outside taps do not close the picker.
                activity.osDialog.setCancelable(false);
                CardView defaultCard = (CardView) activity.osDialog.findViewById(R.id.deafult);
                CardView screen1Card = (CardView) activity.osDialog.findViewById(R.id.screen1);
                CardView screen2Card = (CardView) activity.osDialog.findViewById(R.id.screen2);
                CardView screen3Card = (CardView) activity.osDialog.findViewById(R.id.screen3);
                CardView screen4Card = (CardView) activity.osDialog.findViewById(R.id.screen4);
                CardView screen5Card = (CardView) activity.osDialog.findViewById(R.id.screen5);
                ImageView cancelButton = (ImageView) activity.osDialog.findViewById(R.id.img_cancel);
                // The default card and the first two screens come back to this class as cases 27,
                // 28 and 29; the other three screens and the cancel icon go to
                // SettingExtraClickListener.
                defaultCard.setOnClickListener(new SettingClickListener(activity, 27));
                screen1Card.setOnClickListener(new SettingClickListener(activity, 28));
                screen2Card.setOnClickListener(new SettingClickListener(activity, 29));
                screen3Card.setOnClickListener(new SettingExtraClickListener(activity, 0));
                screen4Card.setOnClickListener(new SettingExtraClickListener(activity, 1));
                screen5Card.setOnClickListener(new SettingExtraClickListener(activity, 2));
                cancelButton.setOnClickListener(new SettingExtraClickListener(activity, 3));
                activity.osDialog.show();
                return;
            }
            case 26:
                activity.multiDialog.dismiss();
                return;
            case 27:
                // Cases 27, 28 and the default branch only update the preview and pendingImagePath
                // and close the picker; the choice reaches preferences when case 24 runs. deafult
                // is the exact token stored for the default card, spelled as its view id is.
                activity.themeImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.img_default_));
                activity.pendingImagePath = "deafult";
                activity.osDialog.dismiss();
                return;
            case 28:
                activity.themeImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.img_screen1));
                activity.pendingImagePath = "screen1";
                activity.osDialog.dismiss();
                return;
            // Reached by action 29, set on the second screen card, and by any code without its own
            // case.
            default:
                activity.themeImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.img_screen2));
                activity.pendingImagePath = "screen2";
                activity.osDialog.dismiss();
                return;
        }
    }
}
