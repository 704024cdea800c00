/*
 * Builds and shows the settings screens of a SettingActivity. A single run() switches on the
 * integer code given at construction. Depending on the code it starts another activity, requests
 * focus, or creates a near-full-screen Dialog, fills its views from stored preferences and
 * attaches listeners that carry the activity, the views and small shared holders. Most dialogs and
 * some views are written into fields of the activity, so the listeners built here and code in the
 * activity work on the same instances afterwards. Code 0 posts a second instance with code 10 to
 * move focus once its dialog is visible. Code 17 delegates to a private method that builds a
 * version history dialog from JSON kept in preferences.
 */
package unnamed;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.belsatec.player.Activities.AddedExternalPlayerActivity;
import com.belsatec.player.Activities.DownloadsActivity;
import com.belsatec.player.Activities.EpgSourcesActivity;
import com.belsatec.player.Activities.SettingActivity;
import com.belsatec.player.Activities.SpeetTestActivity;
import com.belsatec.player.R;
import com.belsatec.player.utility.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runnable that opens one of the SettingActivity dialogs or screens, chosen by {@code which}.
 */
public final class SettingDialogRunnable implements Runnable {
    /**
     * Selects the branch of run(). Codes 0 through 17 have their own cases, and every other value,
     * negative ones included, falls to the default branch that builds the player selection dialog.
     */
    public final int which;
    /**
     * Activity that owns the dialogs. run() reads its resources and preferences and writes the
     * created dialogs and views into its fields.
     */
    public final SettingActivity activity;

    /**
     * Only stores both arguments; nothing is built until run() is called. Case 0, for instance,
     * posts an instance to a view so that it runs later.
     */
    public SettingDialogRunnable(SettingActivity activity, int which) {
        this.which = which;
        this.activity = activity;
    }

    /**
     * Dispatches on which, and each case returns right after its work, so one screen is opened per
     * call. Dialogs built with the alert theme are sized to 99% of the display: on a 1920x1080
     * screen that is (int)(1920*0.99)=1900 by (int)(1080*0.99)=1069 pixels, because the casts
     * truncate.
     */
    @Override
    public final void run() {
        SettingActivity settingActivity = this.activity;
        switch (this.which) {
            case 0:
                int i = SettingActivity.DEFAULT_MODE;
                settingActivity.getClass();
                // The dialog is stored in externalDialog before it is filled, because the later
                // lookups and the listeners reach it through that field.
                Dialog externalDialog = new Dialog(settingActivity, com.karumi.dexter.R.style.Theme_AppCompat_DayNight_Dialog_Alert);
                settingActivity.externalDialog = externalDialog;
                externalDialog.setContentView(R.layout.dialog_generalsettings);
                int width = (int) (settingActivity.getResources().getDisplayMetrics().widthPixels * 0.99);
                int height = (int) (settingActivity.getResources().getDisplayMetrics().heightPixels * 0.99);
                // A transparent window background means only the inflated layout's own drawing is
                // visible around the content.
                settingActivity.externalDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                settingActivity.externalDialog.getWindow().setLayout(width, height);
                // Not cancelable, so the platform does not close it on its own; back handling goes
                // through the key listener attached further down instead.
                settingActivity.externalDialog.setCancelable(false);

// Get Elements
                final EditText textview1 = (EditText) settingActivity.externalDialog.findViewById(R.id.et_user_agent);
                // Stored in the activity field languageText because the language click listener,
                // the focus request posted at the end of this case and case 10 all reach the view
                // through that field.
                settingActivity.languageText = (TextView) settingActivity.externalDialog.findViewById(R.id.spinner1);
                final TextView loadingStyleTv = (TextView) settingActivity.externalDialog.findViewById(R.id.spinner_loading_style);
                final TextView timeFormatTv = (TextView) settingActivity.externalDialog.findViewById(R.id.spinner_time_format);

                SettingActivity _this_loadingStyleInit = settingActivity;
                SettingActivity _this_timeFormatInit = settingActivity;

// Set Data
// A stored value that is empty once any version suffix is removed falls back to the default agent
                String stored = SharedPrefsProvider.getInstance(settingActivity).prefs.getString("userAgent", "");
                String strippedAgent = "";
                if (stored != null) {
                    // The case-insensitive pattern removes a trailing run of optional spaces, a
                    // hyphen, spaces, a 'v', a digit and any further letters, digits, dots,
                    // underscores or hyphens. trim() then drops leftover surrounding spaces, and
                    // an absent key has already read as an empty string.
                    strippedAgent = stored.replaceAll("(?i) *- *v[0-9][0-9A-Za-z._-]* *$", "").trim();
                }
                // The stripped text only decides whether to fall back. 'Player - v2.0' strips to
                // 'Player', so the stored value is shown unchanged, suffix included. '- v3' strips
                // to an empty string and the literal text 'null' matches too; both are replaced by
                // the app name plus a fixed version suffix.
                textview1.setText(strippedAgent.isEmpty() || strippedAgent.equalsIgnoreCase("null")
                        ? StringUtils.concat(settingActivity.getString(com.karumi.dexter.R.string.app_name), " - v1.6.5") : stored);
                // The field stays focusable for remote navigation but is made read-only: no key
                // listener, no cursor, no touch focus, no long press and no soft keyboard. The
                // agent is therefore only displayed here and cannot be edited.
                textview1.setFocusable(true);
                textview1.setFocusableInTouchMode(false);
                textview1.setCursorVisible(false);
                textview1.setKeyListener(null);
                textview1.setMovementMethod(null);
                textview1.setLongClickable(false);
                textview1.setShowSoftInputOnFocus(false);

// Loading Style value
                loadingStyleTv.setText("spinner".equalsIgnoreCase(_this_loadingStyleInit.loadingStyle = SharedPrefsProvider.getInstance(_this_loadingStyleInit).prefs.getString("loadingStyle", "detailed")) ? settingActivity.getString(R.string.loading_style_spinner) : settingActivity.getString(R.string.loading_style_detailed));

// Time Format value
                timeFormatTv.setText(settingActivity.getString("12h".equalsIgnoreCase(_this_timeFormatInit.clockFormat = SharedPrefsProvider.getInstance(_this_timeFormatInit).prefs.getString("clockFormat", "24h")) ? R.string.time_format_12h : R.string.time_format_24h));

// Click to cycle
                timeFormatTv.setOnClickListener(new SettingOptionClickListener(settingActivity, timeFormatTv, 2));
                loadingStyleTv.setOnClickListener(new SettingOptionClickListener(settingActivity, loadingStyleTv, 3));

// ── Device type row ─────────────────────────────────────────────────
                final TextView playerEngineTv = (TextView) settingActivity.externalDialog.findViewById(R.id.spinner_device_type);
                // When the layout has no device type view, the whole row is skipped and
                // playerEngineDefault is left as it was.
                if (playerEngineTv != null) {
                    // The current value comes from DeviceUtils rather than from preferences. It is
                    // kept in playerEngineDefault, and deviceTypeLabel turns it into the displayed
                    // text.
                    settingActivity.playerEngineDefault = DeviceUtils.getDeviceType(settingActivity);
                    playerEngineTv.setText(settingActivity.deviceTypeLabel(settingActivity.playerEngineDefault));
                    playerEngineTv.setOnClickListener(new SettingOptionClickListener(settingActivity, playerEngineTv, 4));
                }

// Language row
                final String lang = BaseActivity.getSavedLanguage(settingActivity);
                String languageSelect = "English";
                if (lang != null) {
                    switch (lang) {
                        case "en":
                            languageSelect = "English";
                            break;
                        case "de":
                            languageSelect = "German";
                            break;
                        case "it":
                            languageSelect = "Italian";
                            break;
                        case "fr":
                            languageSelect = "French";
                            break;
                        case "tr":
                            languageSelect = "Turkish";
                            break;
                        case "pl":
                            languageSelect = "Polish";
                            break;
                        case "pt":
                            languageSelect = "Portuguese";
                            break;
                        case "ar":
                            languageSelect = "Arabic";
                            break;
                        case "es":
                            languageSelect = "Spanish";
                            break;
                        case "sq":
                            languageSelect = "Albanian";
                            break;
                        case "hr":
                            languageSelect = "Croatian";
                            break;
                        case "hu":
                            languageSelect = "Hungary";
                            break;
                        case "ro":
                            languageSelect = "Romanian";
                            break;
                        default:
                            languageSelect = "English";
                            break;
                    }
                }
                // The display name is also kept in the activity field liveEngine, where code
                // outside this method can read the current selection.
                settingActivity.liveEngine = languageSelect;
                settingActivity.languageText.setText(languageSelect);

// Set Listeners
                settingActivity.externalDialog.setOnKeyListener(new BackKeyDismissListener(0));

                View btnClose = settingActivity.externalDialog.findViewById(R.id.btn_close_modal);
                // The close icon is looked up optionally; when the layout lacks it, no listener is
                // attached and the other wired views remain the way out.
                if (btnClose != null) {
                    btnClose.setOnClickListener(new DialogCancelListener(settingActivity.externalDialog, 3));
                }
                // Save, the language row and Cancel each get a SettingClickListener on the same
                // activity, told apart by the codes 2, 3 and 4.
                settingActivity.externalDialog.findViewById(R.id.btnSave).setOnClickListener(new SettingClickListener(settingActivity, 2));

                settingActivity.languageText.setOnClickListener(new SettingClickListener(settingActivity, 3));

                settingActivity.externalDialog.findViewById(R.id.btnCancel).setOnClickListener(new SettingClickListener(settingActivity, 4));
                // show() comes after every listener is attached, so the dialog's views are wired
                // before any input can reach them.
                settingActivity.externalDialog.show();

// Request focus on language selector so dialog opens with visible focus
                if (settingActivity.languageText != null) {
                    // Focus is requested through a posted SettingDialogRunnable with code 10
                    // rather than directly, so it runs on a later pass of the UI thread after the
                    // shown dialog is laid out. The null check matters because case 10
                    // dereferences languageText without checking it.
                    settingActivity.languageText.post(new SettingDialogRunnable(settingActivity, 10));
                }
                return;

            // Player settings dialog. Unlike case 0, it is kept only in a local variable, so
            // afterwards it is reachable only through the listeners that receive it.
            case 1:
                int i1 = SettingActivity.DEFAULT_MODE;
                settingActivity.getClass();
                Dialog playerDialog = new Dialog(settingActivity, com.karumi.dexter.R.style.Theme_AppCompat_DayNight_Dialog_Alert);
                playerDialog.setContentView(R.layout.dialog_playersettings);
                int width1 = (int) (settingActivity.getResources().getDisplayMetrics().widthPixels * 0.99);
                int height1 = (int) (settingActivity.getResources().getDisplayMetrics().heightPixels * 0.99);
                playerDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                playerDialog.getWindow().setLayout(width1, height1);
                playerDialog.setCancelable(false);

                // Decoder mode selector
                TextView decoderTv = (TextView) playerDialog.findViewById(R.id.spinner_decoder);
                SettingActivity settingActivity2 = settingActivity;
                // The live decoder mode goes into decoderMode and the VOD mode into
                // decoderModeHardware. Both rows use decoderLabel for their text, and listener
                // codes 0 and 1 tell the two rows apart.
                settingActivity2.decoderMode = SharedPrefsProvider.getInstance(settingActivity2).getVideoDecoderMode();
                decoderTv.setText(settingActivity2.decoderLabel(settingActivity2.decoderMode));
                decoderTv.setOnClickListener(new SettingOptionClickListener(settingActivity2, decoderTv, 0));

                // VOD decoder mode selector
                TextView decoderVodTv = (TextView) playerDialog.findViewById(R.id.spinner_decoder_vod);
                settingActivity2.decoderModeHardware = SharedPrefsProvider.getInstance(settingActivity2).getVodVideoDecoderMode();
                decoderVodTv.setText(settingActivity2.decoderLabel(settingActivity2.decoderModeHardware));
                decoderVodTv.setOnClickListener(new SettingOptionClickListener(settingActivity2, decoderVodTv, 1));
                CheckBox debugCheck = (CheckBox) playerDialog.findViewById(R.id.cb_debug_overlay);
                SettingActivity _this_debugOverlay = settingActivity2;
                // The debug-overlay flag is stored in the activity field themeSelected and
                // mirrored by the checkbox.
                settingActivity2.themeSelected = SharedPrefsProvider.getInstance(_this_debugOverlay).isDebugOverlay();
                debugCheck.setChecked(_this_debugOverlay.themeSelected);
                // The listener is attached after setChecked, so the initial state is not reported
                // to CheckChangeListener code 1 as a change.
                debugCheck.setOnCheckedChangeListener(new CheckChangeListener(settingActivity2, 1));

                // Default subtitle checkboxes
                CheckBox liveSubCheck = (CheckBox) playerDialog.findViewById(R.id.cb_live_subtitle);
                SharedPreferences _livePrefs = SharedPrefsProvider.getInstance(settingActivity2).prefs;
                // Lookup order for the live default: the key liveSubtitleDefault if present, else
                // remote_liveSubtitleDefault if present, else false. With only
                // remote_liveSubtitleDefault=true stored the box starts checked; once
                // liveSubtitleDefault=false exists, that key wins.
                boolean liveSubDefault = _livePrefs.contains("liveSubtitleDefault")
                        ? _livePrefs.getBoolean("liveSubtitleDefault", false)
                        : _livePrefs.contains("remote_liveSubtitleDefault")
                        ? _livePrefs.getBoolean("remote_liveSubtitleDefault", false) : false;
                liveSubCheck.setChecked(liveSubDefault);

                CheckBox vodSubCheck = (CheckBox) playerDialog.findViewById(R.id.cb_vod_subtitle);
                SharedPreferences _vodPrefs = SharedPrefsProvider.getInstance(settingActivity2).prefs;
                // The VOD default uses the same lookup order, but its fallback is true, so with
                // neither key stored the box starts checked.
                boolean vodSubDefault = _vodPrefs.contains("vodSubtitleDefault")
                        ? _vodPrefs.getBoolean("vodSubtitleDefault", true)
                        : _vodPrefs.contains("remote_vodSubtitleDefault")
                        ? _vodPrefs.getBoolean("remote_vodSubtitleDefault", true) : true;
                vodSubCheck.setChecked(vodSubDefault);

// Set Listeners
                playerDialog.setOnKeyListener(new BackKeyDismissListener(1));

                // Save is given both subtitle checkboxes and the dialog itself, because no
                // activity field holds them in this case.
                playerDialog.findViewById(R.id.btnSavePlayer).setOnClickListener(new RecordClickListener(settingActivity2, liveSubCheck, vodSubCheck, playerDialog, 3));
                playerDialog.findViewById(R.id.btnCancelPlayer).setOnClickListener(new DialogCancelListener(playerDialog, 20));

// Show Dialog
                playerDialog.show();
                return;

            case 2:
                int i2 = SettingActivity.DEFAULT_MODE;
                settingActivity.getClass();
                // Codes 2, 6, 12 and 16 only start an activity with an explicit Intent; no dialog
                // is built for them.
                Intent externalPlayers = new Intent(settingActivity, (Class<?>) AddedExternalPlayerActivity.class);
                settingActivity.startActivity(externalPlayers);
                return;

            case 3:
                int i3 = SettingActivity.DEFAULT_MODE;
                settingActivity.getClass();
// Stream Format Dialog
                Dialog formatDialog = new Dialog(settingActivity, com.karumi.dexter.R.style.Theme_AppCompat_DayNight_Dialog_Alert);
                // Stored in formatDialog before the layout is set, because every later lookup in
                // this case goes through that field.
                settingActivity.formatDialog = formatDialog;
                formatDialog.setContentView(R.layout.dialog_streamformat);
                int dialogWidth3 = (int) (settingActivity.getResources().getDisplayMetrics().widthPixels * 0.99);
                int dialogHeight3 = (int) (settingActivity.getResources().getDisplayMetrics().heightPixels * 0.99);
                settingActivity.formatDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                settingActivity.formatDialog.getWindow().setLayout(dialogWidth3, dialogHeight3);
                settingActivity.formatDialog.setCancelable(false);
                // A one-element array serves as a mutable holder shared by the three radio
                // listeners and the save listener. Those listeners are separate objects and cannot
                // reassign a local variable.
                final String[] radioSelected = new String[1];
                radioSelected[0] = SharedPrefsProvider.getInstance(settingActivity).prefs.getString("StreamFormat", "");
                // The stored values 'native', '.ts' and '.m3u8' preselect the matching button. An
                // absent key reads as an empty string, and that or any other value leaves all
                // three unchecked.
                if (radioSelected[0].equals("native")) {
                    ((RadioButton) settingActivity.formatDialog.findViewById(R.id.rdbDefault)).setChecked(true);
                } else if (radioSelected[0].equals(".ts")) {
                    ((RadioButton) settingActivity.formatDialog.findViewById(R.id.rdbts)).setChecked(true);
                } else if (radioSelected[0].equals(".m3u8")) {
                    ((RadioButton) settingActivity.formatDialog.findViewById(R.id.rdbm3u8)).setChecked(true);
                }
                // The radio listeners are attached after the preselection, so the initial
                // setChecked does not pass through them. They get indexes 0, 1 and 2 for the
                // default, .ts and .m3u8 buttons.
                settingActivity.formatDialog.setOnKeyListener(new BackKeyDismissListener(5));
                ((RadioButton) settingActivity.formatDialog.findViewById(R.id.rdbDefault)).setOnCheckedChangeListener(new RadioCheckListener(radioSelected, 0));
                ((RadioButton) settingActivity.formatDialog.findViewById(R.id.rdbts)).setOnCheckedChangeListener(new RadioCheckListener(radioSelected, 1));
                ((RadioButton) settingActivity.formatDialog.findViewById(R.id.rdbm3u8)).setOnCheckedChangeListener(new RadioCheckListener(radioSelected, 2));
                // RadioSaveListener code 0 receives the same holder the radio listeners got, so it
                // sees whatever state the holder has when Save is clicked. Cancel uses
                // SettingClickListener code 10.
                settingActivity.formatDialog.findViewById(R.id.btnSave).setOnClickListener(new RadioSaveListener(settingActivity, radioSelected, 0));
                settingActivity.formatDialog.findViewById(R.id.btnCancel).setOnClickListener(new SettingClickListener(settingActivity, 10));
                settingActivity.formatDialog.show();
                return;

            case 4:
                int i4 = SettingActivity.DEFAULT_MODE;
                settingActivity.getClass();
// Catchup Stream Format Dialog
                Dialog catchupDialog = new Dialog(settingActivity, com.karumi.dexter.R.style.Theme_AppCompat_DayNight_Dialog_Alert);
                settingActivity.catchupDialog = catchupDialog;
                // Reuses the stream-format layout and stores the dialog in catchupDialog; the
                // steps below adapt that layout instead of inflating a separate one.
                catchupDialog.setContentView(R.layout.dialog_streamformat);
                int dialogWidth4 = (int) (settingActivity.getResources().getDisplayMetrics().widthPixels * 0.99);
                int dialogHeight4 = (int) (settingActivity.getResources().getDisplayMetrics().heightPixels * 0.99);
                settingActivity.catchupDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                settingActivity.catchupDialog.getWindow().setLayout(dialogWidth4, dialogHeight4);
                settingActivity.catchupDialog.setCancelable(false);

                // The view with id tv_parental_password receives the catch-up title text. Every
                // lookup in this case is null-checked, so a missing view skips its step instead of
                // throwing.
                TextView catchupTitleCatch = (TextView) settingActivity.catchupDialog.findViewById(R.id.tv_parental_password);
                if (catchupTitleCatch != null) {
                    catchupTitleCatch.setText(settingActivity.getString(R.string.catchup_stream_format_title));
                }

                final RadioButton rdbDefaultCatch = (RadioButton) settingActivity.catchupDialog.findViewById(R.id.rdbDefault);
                final RadioButton rdbTsCatch = (RadioButton) settingActivity.catchupDialog.findViewById(R.id.rdbts);
                final RadioButton rdbM3u8Catch = (RadioButton) settingActivity.catchupDialog.findViewById(R.id.rdbm3u8);

                if (rdbDefaultCatch != null) {
                    // Hiding the default button leaves only .ts and .m3u8 to choose from.
                    rdbDefaultCatch.setVisibility(View.GONE);
                }

                // Unlike StreamFormat, this key defaults to '.ts'. Any value other than '.m3u8',
                // including an empty or unknown one, preselects .ts, so one button is checked
                // whenever both exist.
                final String[] radioSelectedCatch = {SharedPrefsProvider.getInstance(settingActivity).prefs.getString("CatchupFormat", ".ts")};

                if (".m3u8".equals(radioSelectedCatch[0])) {
                    if (rdbM3u8Catch != null)
                        rdbM3u8Catch.setChecked(true);
                } else {
                    if (rdbTsCatch != null)
                        rdbTsCatch.setChecked(true);
                }

                if (rdbTsCatch != null) {
                    // Initial focus goes to the .ts button. Whether that button may also take
                    // focus in touch mode follows AppUtils2.loading.
                    rdbTsCatch.setFocusableInTouchMode(AppUtils2.loading);
                    rdbTsCatch.requestFocus();
                }

                settingActivity.catchupDialog.setOnKeyListener(new BackKeyDismissListener(4));

                if (rdbTsCatch != null) {
                    // These listeners use indexes 1 and 2, the same ones as the .ts and .m3u8
                    // buttons of the stream-format dialog, but they are bound to the catch-up
                    // holder.
                    rdbTsCatch.setOnCheckedChangeListener(new RadioCheckListener(radioSelectedCatch, 1));
                }
                if (rdbM3u8Catch != null) {
                    rdbM3u8Catch.setOnCheckedChangeListener(new RadioCheckListener(radioSelectedCatch, 2));
                }

                // Save goes to ClickHandler2 code 15 together with the catch-up holder. Cancel
                // uses DialogCancelListener code 2 on the stored dialog.
                settingActivity.catchupDialog.findViewById(R.id.btnSave).setOnClickListener(new ClickHandler2(15, settingActivity, radioSelectedCatch));
                settingActivity.catchupDialog.findViewById(R.id.btnCancel).setOnClickListener(new DialogCancelListener(settingActivity.catchupDialog, 2));
                settingActivity.catchupDialog.show();
                return;

            case 5:
                int i5 = SettingActivity.DEFAULT_MODE;
                settingActivity.getClass();
// Screen layout dialog
                Dialog multiDialog = new Dialog(settingActivity, com.karumi.dexter.R.style.Theme_AppCompat_DayNight_Dialog_Alert);
                // Stored in multiDialog, through which the later lookups, listeners and show() go.
                settingActivity.multiDialog = multiDialog;
                multiDialog.setContentView(R.layout.dialog_multisetting);
                int width5 = (int) (settingActivity.getResources().getDisplayMetrics().widthPixels * 0.99);
                int height5 = (int) (settingActivity.getResources().getDisplayMetrics().heightPixels * 0.99);
                settingActivity.multiDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                settingActivity.multiDialog.getWindow().setLayout(width5, height5);
                settingActivity.multiDialog.setCancelable(false);

// Get Elements
                settingActivity.themeImage = (ImageView) settingActivity.multiDialog.findViewById(R.id.screen_pic);

                // 'screen1' to 'screen5' select their own preview image. 'defalut', an empty
                // value, null and every other string all show the default image, so the last
                // branches are equivalent.
                String pref = SharedPrefsProvider.getInstance(settingActivity).prefs.getString("screen", "");
                if (pref != null) {
                    if (pref.equals("screen1")) {
                        settingActivity.themeImage.setImageDrawable(settingActivity.getResources().getDrawable(R.drawable.img_screen1));
                    } else if (pref.equals("screen2")) {
                        settingActivity.themeImage.setImageDrawable(settingActivity.getResources().getDrawable(R.drawable.img_screen2));
                    } else if (pref.equals("screen3")) {
                        settingActivity.themeImage.setImageDrawable(settingActivity.getResources().getDrawable(R.drawable.img_screen3));
                    } else if (pref.equals("screen4")) {
                        settingActivity.themeImage.setImageDrawable(settingActivity.getResources().getDrawable(R.drawable.img_screen4));
                    } else if (pref.equals("screen5")) {
                        settingActivity.themeImage.setImageDrawable(settingActivity.getResources().getDrawable(R.drawable.img_screen5));
                    } else if (pref.equals("defalut")) {
                        settingActivity.themeImage.setImageDrawable(settingActivity.getResources().getDrawable(R.drawable.img_default_));
                    } else if (pref.isEmpty()) {
                        settingActivity.themeImage.setImageDrawable(settingActivity.getResources().getDrawable(R.drawable.img_default_));
                    } else {
                        settingActivity.themeImage.setImageDrawable(settingActivity.getResources().getDrawable(R.drawable.img_default_));
                    }
                } else {
                    settingActivity.themeImage.setImageDrawable(settingActivity.getResources().getDrawable(R.drawable.img_default_));
                }

// Set Listeners
                settingActivity.multiDialog.setOnKeyListener(new BackKeyDismissListener(11));
                // Save, the btn_multi view and Cancel get SettingClickListener codes 24, 25 and
                // 26.
                settingActivity.multiDialog.findViewById(R.id.btnSave).setOnClickListener(new SettingClickListener(settingActivity, 24));

                settingActivity.multiDialog.findViewById(R.id.btn_multi).setOnClickListener(new SettingClickListener(settingActivity, 25));

                settingActivity.multiDialog.findViewById(R.id.btnCancel).setOnClickListener(new SettingClickListener(settingActivity, 26));
                settingActivity.multiDialog.show();
                return;

            case 6:
                int i6 = SettingActivity.DEFAULT_MODE;
                settingActivity.getClass();
                Intent epgIntent = new Intent(settingActivity, (Class<?>) EpgSourcesActivity.class);
                settingActivity.startActivity(epgIntent);
                return;

            case 7:
                int i7 = SettingActivity.DEFAULT_MODE;
                settingActivity.getClass();
// EPG time shift dialog
                Dialog timeshiftDialog = new Dialog(settingActivity, com.karumi.dexter.R.style.Theme_AppCompat_DayNight_Dialog_Alert);
                settingActivity.timeShiftDialog = timeshiftDialog;
                timeshiftDialog.setContentView(R.layout.dialog_epgtimeshift);
                int width7 = (int) (settingActivity.getResources().getDisplayMetrics().widthPixels * 0.99);
                int height7 = (int) (settingActivity.getResources().getDisplayMetrics().heightPixels * 0.99);
                settingActivity.timeShiftDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                settingActivity.timeShiftDialog.getWindow().setLayout(width7, height7);
                settingActivity.timeShiftDialog.setCancelable(false);

// Load current mode
                settingActivity.themeMode = SharedPrefsProvider.getInstance(settingActivity).prefs.getString("epgTimezoneMode", "auto");

// Load saved selection
                settingActivity.selectedTheme = SharedPrefsProvider.getInstance(settingActivity).prefs.getString("setTimeShiftEPG", "");

// Get Elements
                settingActivity.subtitleText = (TextView) settingActivity.timeShiftDialog.findViewById(R.id.spinner1);
                // subtitleText is the shift selector row, and the activity field keeps it
                // reachable for listener code 7.
                TextView tvTimezoneInfo = (TextView) settingActivity.timeShiftDialog.findViewById(R.id.tvTimezoneInfo);

// Set saved value
                if ("auto".equals(settingActivity.themeMode)) {
                    settingActivity.subtitleText.setText("Auto");
                } else {
                    settingActivity.subtitleText.setText(settingActivity.selectedTheme);
                }

// Show timezone info
                try {
                    // The provider zone comes from PrefsHolder, not SharedPrefsProvider, and falls
                    // back to 'UTC'. It is formatted into the info text together with the device's
                    // default zone ID.
                    String providerTz = PrefsHolder.getInstance(settingActivity).prefs.getString("timezone", "UTC");
                    String androidTz = TimeZone.getDefault().getID();
                    tvTimezoneInfo.setText(settingActivity.getString(R.string.settings_epg_timezone_info, providerTz, androidTz));
                    tvTimezoneInfo.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    // Any exception while reading or formatting hides the info row, and the dialog
                    // still opens.
                    tvTimezoneInfo.setVisibility(View.GONE);
                }

// Set Listeners
                settingActivity.timeShiftDialog.setOnKeyListener(new BackKeyDismissListener(2));
                // Save, the shift row and Cancel get SettingClickListener codes 6, 7 and 8, and
                // back uses BackKeyDismissListener code 2.
                settingActivity.timeShiftDialog.findViewById(R.id.btnSave).setOnClickListener(new SettingClickListener(settingActivity, 6));

                settingActivity.subtitleText.setOnClickListener(new SettingClickListener(settingActivity, 7));

                settingActivity.timeShiftDialog.findViewById(R.id.btnCancel).setOnClickListener(new SettingClickListener(settingActivity, 8));
                settingActivity.timeShiftDialog.show();
                return;

            case 8:
                int i8 = SettingActivity.DEFAULT_MODE;
                settingActivity.getClass();
// EPG timeline dialog
                Dialog vpnDialog = new Dialog(settingActivity, com.karumi.dexter.R.style.Theme_AppCompat_DayNight_Dialog_Alert);
                // This timeline dialog is stored in the activity field vpnDialog, and every later
                // lookup in this case goes through that field.
                settingActivity.vpnDialog = vpnDialog;
                vpnDialog.setContentView(R.layout.dialog_epgtimeline);
                int width8 = (int) (settingActivity.getResources().getDisplayMetrics().widthPixels * 0.99);
                int height8 = (int) (settingActivity.getResources().getDisplayMetrics().heightPixels * 0.99);
                settingActivity.vpnDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                settingActivity.vpnDialog.getWindow().setLayout(width8, height8);
                settingActivity.vpnDialog.setCancelable(false);
                final String[] radioSelected8 = new String[1];
                // 'AllChannels' and 'WithEPG' preselect their buttons. An empty or unknown value
                // leaves both unchecked until the user picks one.
                radioSelected8[0] = SharedPrefsProvider.getInstance(settingActivity).prefs.getString("timeLineEPG", "");
                if (radioSelected8[0].equals("AllChannels")) {
                    ((RadioButton) settingActivity.vpnDialog.findViewById(R.id.rdballchannels)).setChecked(true);
                } else if (radioSelected8[0].equals("WithEPG")) {
                    ((RadioButton) settingActivity.vpnDialog.findViewById(R.id.rdbwithepg)).setChecked(true);
                }
                // The with-EPG and all-channels buttons use indexes 3 and 4. RadioSaveListener
                // code 1 shares the same holder, and Cancel maps to SettingClickListener code 11.
                settingActivity.vpnDialog.setOnKeyListener(new BackKeyDismissListener(7));
                ((RadioButton) settingActivity.vpnDialog.findViewById(R.id.rdbwithepg)).setOnCheckedChangeListener(new RadioCheckListener(radioSelected8, 3));
                ((RadioButton) settingActivity.vpnDialog.findViewById(R.id.rdballchannels)).setOnCheckedChangeListener(new RadioCheckListener(radioSelected8, 4));
                settingActivity.vpnDialog.findViewById(R.id.btnSave).setOnClickListener(new RadioSaveListener(settingActivity, radioSelected8, 1));
                settingActivity.vpnDialog.findViewById(R.id.btnCancel).setOnClickListener(new SettingClickListener(settingActivity, 11));
                settingActivity.vpnDialog.show();
                return;

            case 9:
                int i9 = SettingActivity.DEFAULT_MODE;
                settingActivity.getClass();
                // ── TMDB Settings Dialog ─────────────────────────────────────
                Dialog tmdbDialog = new Dialog(settingActivity);
                tmdbDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                tmdbDialog.setCancelable(true);
                tmdbDialog.setContentView(R.layout.dialog_tmdb_settings);
                tmdbDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

                final CheckBox cb_tmdb_enable      = tmdbDialog.findViewById(R.id.cb_tmdb_enable);
                final EditText et_tmdb_api_key     = tmdbDialog.findViewById(R.id.et_tmdb_api_key);
                final TextView tv_tmdb_cache_info  = tmdbDialog.findViewById(R.id.tv_tmdb_cache_info);
                final Button   btnSave             = tmdbDialog.findViewById(R.id.btnSave);
                final Button   btnClearCache       = tmdbDialog.findViewById(R.id.btnClearCache);
                final Button   btnCancel           = tmdbDialog.findViewById(R.id.btnCancel);

                // Configuration comes from AppConfig.provider for the application context, and the
                // same instance is later handed to the save listener.
                AppConfig tmdbCfg = AppConfig.provider.get(settingActivity.getApplicationContext());

                // Load current state
                cb_tmdb_enable.setChecked(tmdbCfg.isTmdbEnabled());
                // An absent key or a stored null shows an empty key field.
                String savedKey = tmdbCfg.prefs.getString("tmdb_user_key", "");
                et_tmdb_api_key.setText(savedKey != null ? savedKey : "");
                // The number of cached entries is formatted into the info text; a null cache map
                // counts as 0.
                HashMap cache = MetadataCache.getInstance().cache;
                tv_tmdb_cache_info.setText(settingActivity.getString(R.string.settings_tmdb_cache_info,
                        Integer.valueOf(cache != null ? cache.size() : 0)));

                final SettingActivity finalTmdbActivity = settingActivity;
                final AppConfig finalTmdbCfg = tmdbCfg;
                // The save listener receives the key field, the enable checkbox, the config and
                // the dialog. Clearing the cache goes to ClickHandler2 code 14 with the info
                // TextView.
                btnSave.setOnClickListener(new TmdbSaveListener(finalTmdbActivity, et_tmdb_api_key, cb_tmdb_enable, finalTmdbCfg, tmdbDialog));
                btnClearCache.setOnClickListener(new ClickHandler2(14, finalTmdbActivity, tv_tmdb_cache_info));
                btnCancel.setOnClickListener(new DialogCancelListener(tmdbDialog, 6));

                tmdbDialog.show();

                // Focus on the enable checkbox is requested after show() and only while
                // AppUtils2.loading is true.
                if (AppUtils2.loading) cb_tmdb_enable.requestFocus();
                return;

            case 10:
                // Reached through the post at the end of case 0, which checks languageText for
                // null before posting; this branch itself does no check.
                settingActivity.languageText.requestFocus();
                return;

            case 11:
                int i11 = SettingActivity.DEFAULT_MODE;
                settingActivity.getClass();
                // ── OpenSubtitles Settings Dialog ────────────────────────────
                Dialog osDialog = new Dialog(settingActivity);
                osDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                osDialog.setCancelable(true);
                osDialog.setContentView(R.layout.dialog_opensubtitles_settings);
                osDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

                final CheckBox cb_os_enable        = osDialog.findViewById(R.id.cb_os_enable);
                final EditText et_os_username      = osDialog.findViewById(R.id.et_os_username);
                final EditText et_os_password      = osDialog.findViewById(R.id.et_os_password);
                final Spinner  sp_os_language      = osDialog.findViewById(R.id.sp_os_language);
                final EditText et_os_api_key       = osDialog.findViewById(R.id.et_os_api_key);
                final Button   btnOsSave           = osDialog.findViewById(R.id.btnSave);
                final Button   btnOsCancel         = osDialog.findViewById(R.id.btnCancel);

                AppConfig osCfg = AppConfig.provider.get(settingActivity.getApplicationContext());

                // Load current state from prefs
                SharedPreferences osPrefs = osCfg.prefs;
                // Each field is filled from osPrefs. Absent or null strings show as empty, and the
                // enable flag defaults to false.
                cb_os_enable.setChecked(osPrefs.getBoolean("os_enabled", false));
                String savedUser = osPrefs.getString("os_username", "");
                et_os_username.setText(savedUser != null ? savedUser : "");
                String savedPass = osPrefs.getString("os_password", "");
                et_os_password.setText(savedPass != null ? savedPass : "");
                String savedApiKey = osPrefs.getString("os_user_key", "");
                et_os_api_key.setText(savedApiKey != null ? savedApiKey : "");

                // Language spinner: find default selection
                final String[] osLangCodes = settingActivity.getResources().getStringArray(R.array.os_language_codes);
                String currentOsLang = osCfg.getOsLanguage();
                int langIdx = 0;
                // A case-insensitive linear search stops at the first match. With codes {en, de,
                // fr} and a current language 'DE' the index is 1; no match, or a null language,
                // leaves index 0.
                for (int k = 0; k < osLangCodes.length; k++) {
                    if (osLangCodes[k].equalsIgnoreCase(currentOsLang)) {
                        langIdx = k;
                        break;
                    }
                }
                sp_os_language.setSelection(langIdx);

                final SettingActivity finalOsActivity = settingActivity;
                final AppConfig finalOsCfg = osCfg;
                // The save listener receives the three text fields, the checkbox, the spinner with
                // its code array, the config, the dialog and the save button itself.
                btnOsSave.setOnClickListener(new OpenSubtitlesSaveListener( finalOsActivity,  et_os_username,  et_os_password,  et_os_api_key,  cb_os_enable,  sp_os_language,  osLangCodes,  finalOsCfg,  osDialog,  btnOsSave));
               btnOsCancel.setOnClickListener(new DialogCancelListener(osDialog, 7));

                osDialog.show();

                if (AppUtils2.loading) cb_os_enable.requestFocus();

                return;

            case 12:
                int i12 = SettingActivity.DEFAULT_MODE;
                settingActivity.getClass();
                Intent downloadsIntent = new Intent(settingActivity, (Class<?>) DownloadsActivity.class);
                settingActivity.startActivity(downloadsIntent);
                return;

            case 13:
                int i13 = SettingActivity.DEFAULT_MODE;
                settingActivity.getClass();
// ── Parental control password dialog ─────────────
                Dialog parentalDialog = new Dialog(settingActivity, com.karumi.dexter.R.style.Theme_AppCompat_DayNight_Dialog_Alert);
                // The password dialog is stored in generalDialog, and the lookups below go through
                // that field.
                settingActivity.generalDialog = parentalDialog;
                parentalDialog.setContentView(R.layout.view_password_verification);
                int w13 = (int) (settingActivity.getResources().getDisplayMetrics().widthPixels * 0.99);
                int h13 = (int) (settingActivity.getResources().getDisplayMetrics().heightPixels * 0.99);
                settingActivity.generalDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                settingActivity.generalDialog.getWindow().setLayout(w13, h13);
                settingActivity.generalDialog.setCancelable(false);
                settingActivity.generalDialog.setOnKeyListener(new BackKeyDismissListener(6));
                // Save and close get SettingClickListener codes 14 and 23, and back uses
                // BackKeyDismissListener code 6.
                settingActivity.generalDialog.findViewById(R.id.bt_save_password).setOnClickListener(new SettingClickListener(settingActivity, 14));

                settingActivity.generalDialog.findViewById(R.id.bt_close).setOnClickListener(new SettingClickListener(settingActivity, 23));

                settingActivity.generalDialog.show();
                return;

            case 14:
                int i14 = SettingActivity.DEFAULT_MODE;
                settingActivity.getClass();
                PlayerHelper generalPlayerHelper = PlayerHelper.getInstance(settingActivity);
                generalPlayerHelper.getClass();
                // The work is delegated entirely to PlayerLauncher.openVpnTypeSelection with the
                // activity and code 1.
                PlayerLauncher.openVpnTypeSelection(settingActivity, 1);
                return;

            case 15:
                int i15 = SettingActivity.DEFAULT_MODE;
                settingActivity.getClass();
// ── Automation dialog ──────────────────────
                settingActivity.speedDialog = new Dialog(settingActivity, com.karumi.dexter.R.style.Theme_AppCompat_DayNight_Dialog_Alert);
                // speedDialog is assigned before it is filled, and every lookup in this case goes
                // through that field.
                settingActivity.speedDialog.setContentView(R.layout.dialog_automation);
                int w15 = (int) (settingActivity.getResources().getDisplayMetrics().widthPixels * 0.99);
                int h15 = (int) (settingActivity.getResources().getDisplayMetrics().heightPixels * 0.99);
                settingActivity.speedDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                settingActivity.speedDialog.getWindow().setLayout(w15, h15);
                settingActivity.speedDialog.setCancelable(false);

                // Load current saved values
                String autoLive = SharedPrefsProvider.getInstance(settingActivity).prefs.getString("automationLive", "");
                String autoEpg  = SharedPrefsProvider.getInstance(settingActivity).prefs.getString("automationEPG", "");

                // Set checkbox states
                if (autoLive.equals("true")) {
                    ((CheckBox) settingActivity.speedDialog.findViewById(R.id.cb_automation_live_vod)).setChecked(true);
                } else {
                    ((CheckBox) settingActivity.speedDialog.findViewById(R.id.cb_automation_live_vod)).setChecked(false);
                }
                if (autoEpg.equals("true")) {
                    ((CheckBox) settingActivity.speedDialog.findViewById(R.id.cb_automation_epg)).setChecked(true);
                } else {
                    ((CheckBox) settingActivity.speedDialog.findViewById(R.id.cb_automation_epg)).setChecked(false);
                }

                // Key handling
                settingActivity.speedDialog.setOnKeyListener(new BackKeyDismissListener(8));

                // Save
                settingActivity.speedDialog.findViewById(R.id.btnSave).setOnClickListener(new SettingClickListener(settingActivity, 12));

                // Cancel
                settingActivity.speedDialog.findViewById(R.id.btnCancel).setOnClickListener(new SettingClickListener(settingActivity, 13));

                // Back uses BackKeyDismissListener code 8, and Save and Cancel use
                // SettingClickListener codes 12 and 13; all of them are attached before show().
                settingActivity.speedDialog.show();
                return;

            case 16:
                int i16 = SettingActivity.DEFAULT_MODE;
                settingActivity.getClass();
                Intent speedTestIntent = new Intent(settingActivity, (Class<?>) SpeetTestActivity.class);
                settingActivity.startActivity(speedTestIntent);
                return;

            case 17:
                // Version history is built in its own method because it parses JSON and has two
                // completion paths.
                this.showVersionHistoryDialog();
                return;
            default:
                int i10 = SettingActivity.DEFAULT_MODE;
                settingActivity.getClass();
                // Player selection dialog, stored in playerSettingsDialog and sized like the other
                // alert dialogs.
                settingActivity.playerSettingsDialog = new Dialog(settingActivity, com.karumi.dexter.R.style.Theme_AppCompat_DayNight_Dialog_Alert);
                settingActivity.playerSettingsDialog.setContentView(R.layout.dialog_playerselection);
                int width10 = (int) (settingActivity.getResources().getDisplayMetrics().widthPixels * 0.99);
                int height10 = (int) (settingActivity.getResources().getDisplayMetrics().heightPixels * 0.99);
                settingActivity.playerSettingsDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                settingActivity.playerSettingsDialog.getWindow().setLayout(width10, height10);
                settingActivity.playerSettingsDialog.setCancelable(false);

// Load installed external players
                settingActivity.playerCategory = -1;
                // A new DatabaseHelper2 supplies the external players. The items go into
                // pendingItems and their app names into playerNames.
                DatabaseHelper2 playerDb = new DatabaseHelper2(settingActivity);
                settingActivity.pendingItems = playerDb.getExternalPlayers();
                settingActivity.playerNames = new ArrayList<>();
                // The built-in player is always entry 0, so external player j sits at index j + 1
                // in playerNames.
                settingActivity.playerNames.add(settingActivity.getString(R.string.player_exo_builtin));
                // With two external players A and B, playerNames becomes [built-in label, A, B],
                // and pendingItems index j pairs with playerNames index j + 1.
                for (int j = 0; j < settingActivity.pendingItems.size(); j++) {
                    settingActivity.playerNames.add(settingActivity.pendingItems.get(j).getAppName());
                }

// Load saved per-source preferences
// Live player
                settingActivity.titleText = (TextView) settingActivity.playerSettingsDialog.findViewById(R.id.sp_live);
// Movies player
                settingActivity.summaryText = (TextView) settingActivity.playerSettingsDialog.findViewById(R.id.sp_vod);
// Series player
                settingActivity.footerText = (TextView) settingActivity.playerSettingsDialog.findViewById(R.id.sp_series);
// Recordings player
                settingActivity.valueText = (TextView) settingActivity.playerSettingsDialog.findViewById(R.id.sp_recordings);

// EPG player
                settingActivity.copyrightText = (TextView) settingActivity.playerSettingsDialog.findViewById(R.id.sp_epg);

// Catch-up player
                settingActivity.versionText = (TextView) settingActivity.playerSettingsDialog.findViewById(R.id.sp_catchup);

                // setTextFromKey fills each row from its preference key. The third argument
                // differs per row: movies and recordings share 2, and live and EPG share 1.
                settingActivity.setTextFromKey(settingActivity.titleText,     "liveValue",       1);
                settingActivity.setTextFromKey(settingActivity.summaryText,   "movieValue",      2);
                settingActivity.setTextFromKey(settingActivity.footerText,    "seriesValue",     3);
                settingActivity.setTextFromKey(settingActivity.valueText,     "recordingValue",   2);
                settingActivity.setTextFromKey(settingActivity.copyrightText, "epgValue",         1);
                settingActivity.setTextFromKey(settingActivity.versionText,   "catchupValue",     4);

// Set click listeners
                settingActivity.playerSettingsDialog.setOnKeyListener(new BackKeyDismissListener(9));
                // Reset, the six rows in the order live, movies, series, recordings, EPG and
                // catch-up, and Cancel get the consecutive SettingClickListener codes 15 through
                // 22.
                settingActivity.playerSettingsDialog.findViewById(R.id.btnReset).setOnClickListener(new SettingClickListener(settingActivity, 15));
                settingActivity.titleText.setOnClickListener(new SettingClickListener(settingActivity, 16));
                settingActivity.summaryText.setOnClickListener(new SettingClickListener(settingActivity, 17));
                settingActivity.footerText.setOnClickListener(new SettingClickListener(settingActivity, 18));
                settingActivity.valueText.setOnClickListener(new SettingClickListener(settingActivity, 19));
                settingActivity.copyrightText.setOnClickListener(new SettingClickListener(settingActivity, 20));
                settingActivity.versionText.setOnClickListener(new SettingClickListener(settingActivity, 21));
                settingActivity.playerSettingsDialog.findViewById(R.id.btnCancel).setOnClickListener(new SettingClickListener(settingActivity, 22));
                settingActivity.playerSettingsDialog.show();
        }
    }

    // ── Version History dialog ─────────────────────────────────────────────────
    private final void showVersionHistoryDialog() {
        // Reads the installed version name and the JSON history from preferences, then shows a
        // status line that compares the newest Android entry with the installed version. It adds
        // one row per Android entry and finally shows the dialog, with focus on the update or
        // close button. An empty history skips the JSON part and returns early after wiring the
        // same buttons.
        SettingActivity androidAppMainActivity = this.activity;
        // Uses the default theme with no explicit size and is cancelable, like the dialogs of
        // cases 9 and 11.
        Dialog dialog = new Dialog(androidAppMainActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_version_history);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        final TextView tvStatus   = dialog.findViewById(R.id.tv_version_status);
        final LinearLayout llEntries = dialog.findViewById(R.id.ll_version_entries);
        // The close view is cast to Button when found. Both completion paths attach listeners to
        // it.
        final View btnClose = (Button) dialog.findViewById(R.id.btnClose);

// Post a 400dp height adjustment to the scroll container.
        final ScrollView svEntries = dialog.findViewById(R.id.sv_version_entries);
        // 400 dp converted to pixels: with density 2.0 this is 800, with 1.5 it is 600, and the
        // cast drops any fraction.
        final int scrollHeightPx = (int)(400 * androidAppMainActivity.getResources().getDisplayMetrics().density);
        // ScrollToPositionRunnable code 9 receives the pixel value and the scroll view. Posting it
        // runs it after the view is attached and laid out.
        svEntries.post(new ScrollToPositionRunnable(scrollHeightPx, 9, svEntries));

// Installed version name, "unknown" if the package lookup fails
        String installedVersion = "unknown";
        try {
            // If the package lookup throws NameNotFoundException, installedVersion keeps the text
            // 'unknown'.
            installedVersion = androidAppMainActivity.getPackageManager()
                    .getPackageInfo(androidAppMainActivity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }

// Version history JSON saved in preferences
        SharedPreferences prefs = AppConfig.provider.get(androidAppMainActivity.getApplicationContext()).prefs;
        // An absent key and a stored null both become an empty string, which takes the early path.
        String versionHistoryStr = prefs.getString("version_history", "");
        if (versionHistoryStr == null) versionHistoryStr = "";

        // The early path wires the close views with DialogCancelListener codes 8 and 9, while the
        // full path below uses 10 and 11.
        if (versionHistoryStr.isEmpty()) {
            tvStatus.setText(androidAppMainActivity.getString(R.string.settings_no_version_history));
            tvStatus.setTextColor(ColorUtils.getColor(androidAppMainActivity, R.color.dialog_body_text));
            btnClose.setOnClickListener(new DialogCancelListener(dialog, 8));
            View btnCloseX = dialog.findViewById(R.id.btn_close_modal);
            if (btnCloseX != null) btnCloseX.setOnClickListener(new DialogCancelListener(dialog, 9));
            // showUpdateButton is called before show(), and its result decides which view gets the
            // initial focus.
            boolean shown = androidAppMainActivity.showUpdateButton(dialog, installedVersion);
            dialog.show();
            // When the update button was reported as shown but its view cannot be found, autoFocus
            // is null and no focus is requested.
            View autoFocus = (shown) ? dialog.findViewById(R.id.btnUpdateNow) : btnClose;
            if (autoFocus != null) {
                autoFocus.setFocusableInTouchMode(true);
                // The focus request is posted so that it runs after the dialog has been displayed.
                autoFocus.post(new FocusRequestTask(2, autoFocus));
            }
            return;
        }

        try {
            JSONArray arr = new JSONArray(versionHistoryStr);
            String latestWebsiteVersion = "";
            // The latest version comes from the first entry whose platform is 'android', compared
            // without case; an entry with no platform counts as android. With entries [ios 3.0,
            // android 2.4, android 2.3], latestWebsiteVersion is '2.4'.
            for (int i = 0; i < arr.length(); i++) {
                JSONObject entry = arr.getJSONObject(i);
                String p = entry.optString("platform", "android");
                if (p.equalsIgnoreCase("android")) {
                    latestWebsiteVersion = entry.optString("version", "");
                    break;
                }
            }

            float density = androidAppMainActivity.getResources().getDisplayMetrics().density;
            // Padding is 16 dp horizontally and 10 dp vertically; at density 3.0 that is 48 and 30
            // pixels.
            int pad16 = (int)(16 * density);
            int pad10 = (int)(10 * density);
            tvStatus.setPadding(pad16, pad10, pad16, pad10);

            GradientDrawable statusBg = new GradientDrawable();
            // A GradientDrawable with an 8 dp corner radius gives the status line rounded corners;
            // only its fill color differs between the two states.
            statusBg.setCornerRadius(8 * density);

            // An update is reported only when a latest version was found and it differs as a
            // string from the installed name. An empty latest, for example when no android entry
            // exists, gives the up-to-date message. With installed 'unknown', any non-empty latest
            // is reported as an update.
            if (!latestWebsiteVersion.isEmpty() && !latestWebsiteVersion.equals(installedVersion)) {
                tvStatus.setText(androidAppMainActivity.getString(R.string.settings_update_available,
                        latestWebsiteVersion, installedVersion));
                tvStatus.setTextColor(Color.parseColor("#D32F2F"));
                statusBg.setColor(Color.parseColor("#1AF44336"));
                tvStatus.setBackground(statusBg);
            } else {
                tvStatus.setText(androidAppMainActivity.getString(R.string.settings_up_to_date, installedVersion));
                tvStatus.setTextColor(Color.parseColor("#2E7D32"));
                statusBg.setColor(Color.parseColor("#1A4CAF50"));
                tvStatus.setBackground(statusBg);
            }

            // The second pass skips non-android entries and adds one expandable row per android
            // entry, in array order. The last argument is true for both the installed and the
            // latest version, so with installed 2.3 and latest 2.4 those two rows get it.
            for (int i = 0; i < arr.length(); i++) {
                JSONObject entry = arr.getJSONObject(i);
                String p = entry.optString("platform", "android");
                if (!p.equalsIgnoreCase("android")) continue;

                String ver    = entry.optString("version", "");
                String date   = entry.optString("date", "");
                String whatsNew = entry.optString("whats_new", "");
                boolean isInstalled = ver.equals(installedVersion);
                boolean isLatest    = ver.equals(latestWebsiteVersion);
                androidAppMainActivity.addExpandableRow(llEntries, ver, date, whatsNew, isInstalled, isLatest,
                        isInstalled || isLatest);
            }
        } catch (JSONException e) {
            // A malformed array or entry replaces the status text with the no-history message.
            // Rows added before the failure stay in the list, and the dialog is still shown below.
            tvStatus.setText(androidAppMainActivity.getString(R.string.settings_no_version_history));
            tvStatus.setTextColor(ColorUtils.getColor(androidAppMainActivity, R.color.dialog_body_text));
        }

        // Close button
        btnClose.setOnClickListener(new DialogCancelListener(dialog, 10));
        // The close icon is optional in the layout, so it gets a listener only when present.
        View btnCloseX = dialog.findViewById(R.id.btn_close_modal);
        if (btnCloseX != null) btnCloseX.setOnClickListener(new DialogCancelListener(dialog, 11));

        // Update-Now button handling
        boolean showUpdate = androidAppMainActivity.showUpdateButton(dialog, installedVersion);
        // show() follows the update-button check, in the same order as the early path.
        dialog.show();

        // Always give TV remote focus to the first actionable button
        View autoFocus = (showUpdate) ? dialog.findViewById(R.id.btnUpdateNow) : btnClose;
        if (autoFocus != null) {
            autoFocus.setFocusableInTouchMode(true);
            autoFocus.post(new FocusRequestTask(2, autoFocus));
        }
    }
}
