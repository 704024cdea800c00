/*
 * Builds the settings list at runtime and holds the state that its dialogs and listeners share.
 * onCreate makes one focusable row per label in R.array.settings_entries; label i pairs with
 * ENTRIES[i], and a click posts a SettingDialogRunnable for that entry. Entry 12 is left out when
 * config.isDownloadsEnabled() is false. The public fields and helper methods hold the values and
 * labels the dialogs show. The static show methods build Dialogs with a transparent window
 * background sized to a fraction of the screen width; the device-type and decoder choosers mark
 * the current value with a check and focus its row.
 */
package com.belsatec.player.Activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belsatec.player.GetterSetter.AppInfo;
import com.belsatec.player.R;
import com.belsatec.player.utility.BaseActivity;

import java.util.ArrayList;

import unnamed.ActionClickListener;
import unnamed.AppConfig;
import unnamed.AppUtils2;
import unnamed.BackKeyDismissListener;
import unnamed.ClickHandler2;
import unnamed.DecoderOptionListener;
import unnamed.DialogCancelListener;
import unnamed.ImageLoader;
import unnamed.LayoutHelper;
import unnamed.PlayerEngineHandler;
import unnamed.PlayerListAdapter;
import unnamed.SettingClickListener;
import unnamed.SettingDialogRunnable;
import unnamed.SettingRow;
import unnamed.SharedPrefsProvider;

/**
 * The settings screen: one row per entry that {@link SettingDialogRunnable} opens, and the state
 * its dialogs share with their listeners.
 */
public class SettingActivity extends BaseActivity {
    public static final int DEFAULT_MODE = 0;
    /** The SettingDialogRunnable entry of each row, in the order of R.array.settings_entries. */
    public static final int[] ENTRIES = {0, 1, 18, 2, 3, 4, 5, 6, 7, 8, 9, 11, 12, 13, 14, 15, 16, 17};

    /**
     * Of these, only playerSelectionDialog is assigned in this class, by showPlayerDialog.
     */
    public Dialog externalDialog, formatDialog, catchupDialog, multiDialog, timeShiftDialog, vpnDialog,
            generalDialog, speedDialog, epgDialog, osDialog, playerSettingsDialog, playerSelectionDialog,
            themeUploadDialog;
    public TextView languageText, subtitleText;
    public TextView titleText, summaryText, footerText, valueText, copyrightText, versionText;
    public ImageView themeImage;
    public String liveEngine, loadingStyle, clockFormat, playerEngineDefault;
    /**
     * showDecoderDialog treats decoderModeHardware as the current VOD choice and decoderMode as
     * the current live choice; null counts as auto.
     */
    public String decoderMode, decoderModeHardware;
    public boolean themeSelected;
    public String themeMode, selectedTheme;
    public String pendingImagePath = "";
    public int playerCategory;
    /**
     * Shared by reference with the PlayerListAdapter that showPlayerDialog builds, so the
     * adapter's items are this very list.
     */
    public ArrayList<String> playerNames = new ArrayList<>();
    public ArrayList<AppInfo> pendingItems = new ArrayList<>();
    /**
     * Each is built once per activity, so every view given one shares the same listener object.
     */
    public final View.OnClickListener closeListener = new SettingClickListener(this, 5);
    public final View.OnClickListener epgTimeListener = new SettingClickListener(this, 9);
    public ViewGroup mainLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        mainLayout = findViewById(R.id.main_layout);
        LayoutHelper.applyBackground(mainLayout);
        ImageView rootBgImage = findViewById(R.id.rootBgImage);
        AppConfig config = AppConfig.provider.get(getApplicationContext());
        // The remote background loads only when the config gives a non-empty URL; otherwise
        // rootBgImage keeps what the layout sets.
        if (!config.getBackgroundUrl().isEmpty()) {
            ImageLoader.instance.with(this).load(config.getBackgroundUrl()).into(rootBgImage);
        }
        findViewById(R.id.backButton).setOnClickListener(v -> finish());
        LinearLayout list = findViewById(R.id.settingsList);
        String[] labels = getResources().getStringArray(R.array.settings_entries);
        // Label i pairs with ENTRIES[i], so both arrays must list entries in the same order, and
        // ENTRIES must be at least as long as the label array.
        for (int i = 0; i < labels.length; i++) {
            int which = ENTRIES[i];
            // continue still advances i, so the rows after a skipped entry keep pairing with the
            // right ENTRIES values.
            if (which == 12 && !config.isDownloadsEnabled()) {
                continue;
            }
            TextView row = new TextView(this);
            row.setText(labels[i]);
            row.setTextColor(getResources().getColor(R.color.white));
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            row.setBackgroundResource(R.drawable.bg_login_button);
            row.setFocusable(true);
            row.setClickable(true);
            // 14 dp in pixels, truncated. At density 2.0 this gives 28 px of padding and a 14 px
            // bottom margin.
            int pad = (int) (14 * getResources().getDisplayMetrics().density);
            row.setPadding(pad, pad, pad, pad);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.bottomMargin = pad / 2;
            // which is a fresh local on each pass, so each row's lambda keeps its own entry.
            // Posting to the row's queue runs the runnable on a later main-loop pass rather than
            // inside the click callback.
            row.setOnClickListener(v -> v.post(new SettingDialogRunnable(this, which)));
            list.addView(row, params);
        }
        // Initial focus goes to the first row only when AppUtils2.loading is set and at least one
        // row was added.
        if (AppUtils2.loading && list.getChildCount() > 0) {
            list.getChildAt(0).requestFocus();
        }
    }

    /** The name shown for the player saved under key; the built-in player is named by its engine. */
    public final String getPlayerValue(int contentType, String key) {
        // A missing or empty saved value and the literal Build-In Player both fall through to the
        // built-in engine's label; any other value is returned unchanged.
        String value = SharedPrefsProvider.getInstance(this).prefs.getString(key, "");
        if (value.isEmpty() || value.equals("Build-In Player")) {
            SharedPreferences engines = getApplicationContext().getSharedPreferences("player_engine_prefs", MODE_PRIVATE);
            String name = PlayerEngineHandler.engineName(contentType);
            // Lookup order: the key from PlayerEngineHandler.engineName(contentType), then that
            // name prefixed with remote_, then EXO. Only the exact string VLC yields the VLC
            // label; every other engine yields the EXO label.
            String engine = engines.getString(name, engines.getString("remote_" + name, "EXO"));
            return getString("VLC".equals(engine) ? R.string.player_vlc_builtin : R.string.player_exo_builtin);
        }
        return value;
    }

    public final void setTextFromKey(TextView view, String key, int contentType) {
        view.setText(getPlayerValue(contentType, key));
    }

    /**
     * Calling equals on the literal lets mode be null; null, auto and any unknown value all give
     * the auto label.
     */
    public final String decoderLabel(String mode) {
        if ("hardware".equals(mode)) {
            return getString(R.string.player_decoder_hw);
        }
        if ("software".equals(mode)) {
            return getString(R.string.player_decoder_sw);
        }
        return getString(R.string.player_settings_auto);
    }

    /**
     * Same null-safe pattern: null, auto or any other unknown type gives the auto label.
     */
    public final String deviceTypeLabel(String type) {
        if ("mobile".equals(type)) {
            return getString(R.string.device_type_mobile);
        }
        if ("tablet".equals(type)) {
            return getString(R.string.device_type_tablet);
        }
        if ("tv".equals(type)) {
            return getString(R.string.device_type_tv);
        }
        return getString(R.string.player_settings_auto);
    }

    /**
     * Shows "Update now" when the config names a link and a version newer than the installed one;
     * returns whether it is shown.
     */
    public final boolean showUpdateButton(Dialog dialog, String installedVersion) {
        Button update = dialog.findViewById(R.id.btnUpdateNow);
        // Both values come from LPTV_PREF, and missing keys read as empty strings. An empty link
        // hides the button whatever the version.
        SharedPreferences prefs = getSharedPreferences("LPTV_PREF", MODE_PRIVATE);
        String latest = prefs.getString("app_version", "");
        String link = prefs.getString("app_link", "");
        boolean show = !link.isEmpty() && isNewer(latest, installedVersion);
        update.setVisibility(show ? View.VISIBLE : View.GONE);
        // The click listener is attached only when the button is visible, and it is given the
        // dialog, link and latest version.
        if (show) {
            update.setOnClickListener(new ActionClickListener(this, dialog, link, latest));
        }
        return show;
    }

    /**
     * Compares dot-separated integers part by part, treating a part missing from the shorter
     * version as 0. Example: 1.10 against 1.9 compares 1 with 1, then 10 with 9, so it returns
     * true; 1.2 against 1.2.0 matches in every part, so it returns false. Any part
     * Integer.parseInt rejects, such as 2b in 1.2b, ends in false.
     */
    private static boolean isNewer(String latest, String installed) {
        try {
            String[] latestParts = latest.split("\\.");
            String[] installedParts = installed.split("\\.");
            for (int i = 0; i < Math.max(latestParts.length, installedParts.length); i++) {
                int a = i < latestParts.length ? Integer.parseInt(latestParts[i].trim()) : 0;
                int b = i < installedParts.length ? Integer.parseInt(installedParts[i].trim()) : 0;
                // The first differing part decides. Equal versions fall through to false, so the
                // button shows only for a strictly newer one.
                if (a != b) {
                    return a > b;
                }
            }
        } catch (NumberFormatException e) {
            return false;
        }
        return false;
    }

    /** A version row: the header toggles the notes below it. */
    public final void addExpandableRow(LinearLayout container, String version, String date, String whatsNew,
                                       boolean installed, boolean latest, boolean expanded) {
        float density = getResources().getDisplayMetrics().density;
        // 10 dp in pixels: at density 3.0 this gives 30 px of padding and a 15 px gap above each
        // header.
        int pad = (int) (10 * density);
        LinearLayout header = new LinearLayout(this);
        header.setOrientation(LinearLayout.HORIZONTAL);
        header.setBackgroundResource(R.drawable.bg_login_button);
        header.setFocusable(true);
        header.setClickable(true);
        header.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(this);
        // Example: version 2.1 with no date and installed true reads v2.1, a separator, then the
        // installed label. installed takes precedence when latest is also true.
        StringBuilder text = new StringBuilder("v").append(version);
        if (!date.isEmpty()) {
            text.append("  ·  ").append(date);
        }
        if (installed) {
            text.append("  ·  ").append(getString(R.string.settings_version_installed));
        } else if (latest) {
            text.append("  ·  ").append(getString(R.string.settings_version_latest));
        }
        title.setText(text);
        title.setTextColor(getResources().getColor(R.color.white));
        title.setTypeface(Typeface.DEFAULT_BOLD);
        // Width 0 with weight 1 lets the title take all the space the arrow leaves, which pushes
        // the arrow to the right edge.
        header.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        TextView arrow = new TextView(this);
        // The arrow and the notes' visibility both start from expanded, so they agree;
        // ClickHandler2 is given these same two views.
        arrow.setText(expanded ? "▲" : "▼");
        arrow.setTextColor(getResources().getColor(R.color.white));
        header.addView(arrow);
        TextView notes = new TextView(this);
        notes.setText(whatsNew);
        notes.setTextColor(getResources().getColor(R.color.dialog_body_text));
        notes.setPadding(pad, pad / 2, pad, pad);
        notes.setVisibility(expanded ? View.VISIBLE : View.GONE);
        header.setOnClickListener(new ClickHandler2(16, notes, arrow));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = pad / 2;
        // The notes are added right after their header, so each version occupies two consecutive
        // children of container.
        container.addView(header, params);
        container.addView(notes);
    }

    /** The list of players for the category in playerCategory, with selected marking the current one. */
    public static void showPlayerDialog(SettingActivity activity, int selected) {
        Dialog dialog = new Dialog(activity, R.style.Theme_AppCompat_DayNight_Dialog_Alert);
        // Stored before the dialog is filled, so the field already points at it while the adapter
        // is being built.
        activity.playerSelectionDialog = dialog;
        dialog.setContentView(R.layout.dialog_player_list);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // 60% of the screen width: on a 1920 px wide screen the dialog is 1152 px wide.
        dialog.getWindow().setLayout((int) (activity.getResources().getDisplayMetrics().widthPixels * 0.6), ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setOnKeyListener(new BackKeyDismissListener(0));
        PlayerListAdapter adapter = new PlayerListAdapter(0);
        adapter.activity = activity;
        adapter.extra = activity;
        // The adapter holds the activity's list, not a copy.
        adapter.items = activity.playerNames;
        adapter.selectedIndex = selected;
        // An index past the end of playerNames gives an empty selectedCategory instead of a read
        // beyond the list.
        adapter.selectedCategory = selected < activity.playerNames.size() ? activity.playerNames.get(selected) : "";
        RecyclerView recycler = dialog.findViewById(R.id.recyclerView);
        recycler.setLayoutManager(new LinearLayoutManager(activity));
        recycler.setAdapter(adapter);
        dialog.findViewById(R.id.btnCancel).setOnClickListener(new DialogCancelListener(dialog, 0));
        dialog.show();
    }

    /**
     * The device type chooser (auto, mobile, tablet, tv); a row choice goes to ActionClickListener
     * 0, which updates row when it is given and otherwise saves the profile.
     */
    public static void showEngineChooser(Activity activity, boolean modal, String current, SettingRow row) {
        Dialog dialog = new Dialog(activity, R.style.Theme_AppCompat_DayNight_Dialog_Alert);
        dialog.setContentView(R.layout.selector_device_type);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // 95% of the screen width: on a 1920 px wide screen the dialog is 1824 px wide.
        dialog.getWindow().setLayout((int) (activity.getResources().getDisplayMetrics().widthPixels * 0.95), ViewGroup.LayoutParams.WRAP_CONTENT);
        // A modal chooser is not cancelable, so back and outside touches leave it open until a row
        // is picked.
        dialog.setCancelable(!modal);
        int[] rows = {R.id.row_auto, R.id.row_mobile, R.id.row_tablet, R.id.row_tv};
        int[] checks = {R.id.row_auto_check, R.id.row_mobile_check, R.id.row_tablet_check, R.id.row_tv_check};
        String[] types = {"auto", "mobile", "tablet", "tv"};
        // rows, checks and types are parallel arrays: index i ties a row view to its check mark
        // and its type string.
        for (int i = 0; i < rows.length; i++) {
            View view = dialog.findViewById(rows[i]);
            view.setOnClickListener(new ActionClickListener(dialog, row, activity, 0));
            // Only the row whose type equals current shows its check and takes focus. A current
            // outside the four types, or null, leaves no check and no focused row.
            dialog.findViewById(checks[i]).setVisibility(types[i].equals(current) ? View.VISIBLE : View.GONE);
            if (types[i].equals(current)) {
                view.requestFocus();
            }
        }
        dialog.show();
    }

    /** Auto, hardware or software decoding for live (forVideo false) or VOD (forVideo true). */
    public static void showDecoderDialog(SettingActivity activity, TextView label, boolean forVideo) {
        Dialog dialog = new Dialog(activity, R.style.Theme_AppCompat_DayNight_Dialog_Alert);
        dialog.setContentView(R.layout.selector_decoder);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setLayout((int) (activity.getResources().getDisplayMetrics().widthPixels * 0.95), ViewGroup.LayoutParams.WRAP_CONTENT);
        // forVideo picks which field supplies the current mode shown as checked.
        String current = forVideo ? activity.decoderModeHardware : activity.decoderMode;
        int[] rows = {R.id.item_auto, R.id.item_hardware, R.id.item_software};
        int[] checks = {R.id.item_auto_check, R.id.item_hardware_check, R.id.item_software_check};
        String[] modes = {"auto", "hardware", "software"};
        for (int i = 0; i < rows.length; i++) {
            View row = dialog.findViewById(rows[i]);
            // The listener gets the row index, which is that mode's position in modes: 0 auto, 1
            // hardware, 2 software.
            row.setOnClickListener(new DecoderOptionListener(activity, forVideo, label, dialog, i));
            // A null current counts as auto, so an unset mode shows the auto check; a non-null
            // value outside the three modes shows none.
            boolean chosen = modes[i].equals(current) || (i == 0 && current == null);
            dialog.findViewById(checks[i]).setVisibility(chosen ? View.VISIBLE : View.GONE);
            if (chosen) {
                row.requestFocus();
            }
        }
        // Clicks on the dialog's background view go to a DialogCancelListener for this dialog.
        dialog.findViewById(R.id.bgView).setOnClickListener(new DialogCancelListener(dialog, 0));
        dialog.show();
    }
}
