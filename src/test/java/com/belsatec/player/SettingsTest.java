/*
 * Drives the settings screen end to end through the signed-in dashboard and checks that each
 * choice reaches the code that uses it: the saved language and clock, the stream URL format, the
 * guide time shift, external players, parental locks, the speed test and the update installer.
 * Every test signs in, opens SettingActivity through openSettings, and picks a row by its label
 * with choose, open or openScreen. Dialog detection compares the latest dialog before and after a
 * click, so the helpers must run on the main thread in the order the app shows things. Row helpers
 * read RecyclerView items by adapter position through AppHarness.row.
 */
package com.belsatec.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import com.belsatec.player.Activities.AddedExternalPlayerActivity;
import com.belsatec.player.Activities.ChannelLiveActivity;
import com.belsatec.player.Activities.EntryActivity;
import com.belsatec.player.Activities.EpgCategoryActivity;
import com.belsatec.player.Activities.ExternalPlayerActivity;
import com.belsatec.player.Activities.ParentalControlActivity;
import com.belsatec.player.Activities.SettingActivity;
import com.belsatec.player.Activities.SpeetTestActivity;
import com.belsatec.player.Activities.SplashActivity;
import com.belsatec.player.GetterSetter.LiveCategoryGetterSetter;
import com.belsatec.player.GetterSetter.LiveStreamGetterSetter;
import com.belsatec.player.GetterSetter.StreamDetailsGetterSetter;
import com.belsatec.player.utility.BaseActivity;

import panel.OutsideServer;
import unnamed.AppConfig;
import unnamed.DatabaseHelper2;
import unnamed.SharedPrefsProvider;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Captured once when the class loads, so restoreLocale can put back the JVM default whatever a
     * test leaves behind, such as after the app is restarted in German.
     */
    private static final Locale START_LOCALE = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(START_LOCALE);
    }

    /**
     * Static, so other test classes can call it; it waits up to 5 s for the dashboard to start an
     * activity, asserts that it is SettingActivity and launches it.
     */
    static SettingActivity openSettings(Activity dashboard) {
        dashboard.findViewById(R.id.settings_new).performClick();
        Intent started = AppHarness.awaitStarted(dashboard, 5000);
        assertEquals(SettingActivity.class.getName(), started.getComponent().getClassName());
        return AppHarness.launch(started);
    }

    /** Clicks the settings row with the label and lets its posted work run. */
    static void choose(SettingActivity settings, String label) {
        // Rows are matched on their exact label text; the first matching child wins.
        LinearLayout list = settings.findViewById(R.id.settingsList);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Every child of the settings list is cast to TextView, so a row of any other view
            // type would throw here.
            if (((TextView) list.getChildAt(i)).getText().toString().equals(label)) {
                list.getChildAt(i).performClick();
                // The condition is never true, so this simply runs the app for 100 ms before
                // returning.
                AppHarness.waitUntil(() -> false, 100);
                return;
            }
        }
        // An unknown label fails the test here instead of letting a later assertion fail less
        // clearly.
        throw new AssertionError("no settings row " + label);
    }

    private static Dialog open(SettingActivity settings, String label) {
        // Taken before the click so that an identity comparison can tell a new dialog from one
        // shown earlier; a reused dialog instance would fail the assertion below.
        Dialog before = ShadowDialog.getLatestDialog();
        choose(settings, label);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The label doubles as the failure message, naming which row did not open a fresh, showing
        // dialog.
        assertTrue(label, dialog != before && dialog.isShowing());
        return dialog;
    }

    private static <T extends Activity> T openScreen(SettingActivity settings, String label, Class<T> screen) {
        choose(settings, label);
        // Waits up to 2 s for the started intent and checks that it targets the requested screen
        // class before launching it.
        Intent started = AppHarness.awaitStarted(settings, 2000);
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return AppHarness.launch(started);
    }

    /** Clicks a view that opens a dialog, and returns that dialog. */
    private static Dialog click(View view) {
        Dialog before = ShadowDialog.getLatestDialog();
        view.performClick();
        // The result of the wait is ignored: if no new dialog appears within 2 s, the previous
        // latest dialog, or null, is returned and the caller fails on it.
        AppHarness.waitUntil(() -> ShadowDialog.getLatestDialog() != before, 2000);
        return ShadowDialog.getLatestDialog();
    }

    private static View row(RecyclerView list, int textId, String text) {
        // indexOf takes the first item with that text; -1 means the text is absent, and the
        // assertion reports it.
        int position = texts(list, textId).indexOf(text);
        assertTrue(text, position >= 0);
        return AppHarness.row(list, position).itemView;
    }

    private static List<String> texts(RecyclerView list, int textId) {
        List<String> texts = new ArrayList<>();
        // Every adapter position is fetched through AppHarness.row, not only the children on
        // screen, so the list reflects the whole adapter.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            texts.add(((TextView) AppHarness.row(list, i).itemView.findViewById(textId)).getText().toString());
        }
        return texts;
    }

    @Test
    public void theGeneralDialogSavesTheLanguageAndClockAndRestartsTheAppInTheLanguage() {
        // Two rounds in one dialog: the first saves German and 24-hour time and triggers a
        // restart, and the second saves only the TV device type and must not restart again.
        Activity dashboard = AppHarness.signInToDashboard("demo", "demo123");
        SettingActivity settings = openSettings(dashboard);
        Dialog general = open(settings, "General");
        TextView language = general.findViewById(R.id.spinner1);
        // The item9 entry of the language chooser is expected to display as German.
        click(language).findViewById(R.id.item9).performClick();
        assertEquals("German", language.getText().toString());
        TextView clock = general.findViewById(R.id.spinner_time_format);
        click(clock).findViewById(R.id.item_24h).performClick();
        assertEquals("24-hour", clock.getText().toString());
        general.findViewById(R.id.btnSave).performClick();

        assertFalse(general.isShowing());
        assertEquals(settings.getString(R.string.settings_saved_successfully), ShadowToast.getTextOfLatestToast());
        assertEquals("de", BaseActivity.getSavedLanguage(settings));
        // A 24-hour choice is stored as the pattern HH:mm.
        assertEquals("HH:mm", unnamed.AppUtils2.getTimeFormat(settings));
        // The restart intent is kept but not launched until the end, so the later dialog round
        // runs in the same SettingActivity.
        Intent restart = AppHarness.nextStarted(settings);
        assertEquals(EntryActivity.class.getName(), restart.getComponent().getClassName());

        Dialog device = open(settings, "General");
        // After picking the item8 entry and the TV device type, the saved language below is still
        // expected to be de and no second restart is expected.
        click(device.findViewById(R.id.spinner1)).findViewById(R.id.item8).performClick();
        click(device.findViewById(R.id.spinner_device_type)).findViewById(R.id.row_tv).performClick();
        assertEquals("TV", ((TextView) device.findViewById(R.id.spinner_device_type)).getText().toString());
        device.findViewById(R.id.btnSave).performClick();
        assertFalse(device.isShowing());
        assertEquals("tv", unnamed.DeviceUtils.getDeviceType(settings));
        assertEquals("de", BaseActivity.getSavedLanguage(settings));
        assertTrue(AppHarness.nextStarted(settings) == null);
        // Following the kept intent through EntryActivity into SplashActivity proves that the
        // saved language is applied to the resources of the next start.
        Activity entry = AppHarness.launch(restart);
        SplashActivity splash = AppHarness.launch(AppHarness.nextStarted(entry));
        assertEquals("de", splash.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    @Test
    public void theStreamFormatChosenInItsDialogBuildsTheLiveStreamUrl() {
        Activity dashboard = AppHarness.signInToDashboard("demo", "demo123");
        SettingActivity settings = openSettings(dashboard);
        Dialog format = open(settings, "Stream format");
        // Choosing the m3u8 radio stores the extension with its dot, and reopening the dialog must
        // show it checked again.
        format.findViewById(R.id.rdbm3u8).performClick();
        format.findViewById(R.id.btnSave).performClick();
        assertFalse(format.isShowing());
        assertEquals(".m3u8", SharedPrefsProvider.getInstance(settings).prefs.getString("StreamFormat", ""));
        Dialog again = open(settings, "Stream format");
        assertTrue(((android.widget.RadioButton) again.findViewById(R.id.rdbm3u8)).isChecked());
        again.findViewById(R.id.btnCancel).performClick();

        ChannelLiveActivity live = LiveTest.openLive(dashboard);
        // The channel with stream id 103 is found by id, not by position, so panel order does not
        // matter.
        for (int i = 0; i < live.channels.size(); i++) {
            if (((LiveStreamGetterSetter) live.channels.get(i)).getStream_id() == 103) {
                AppHarness.row(live.channelRecycler, i).itemView.performClick();
            }
        }
        // The URL is the base URL, then /live/<user>/<password>/, then the id and the chosen
        // extension: 103 with .m3u8 gives .../103.m3u8.
        assertEquals(AppHarness.panel.baseUrl() + "/live/demo/demo123/103.m3u8", live.streamUrl);
    }

    /** The start (yyyy-MM-dd:HH-mm) of a programme of a channel, as the TV guide shows it. */
    private static long guideStart(Activity dashboard, String channel, String title) throws Exception {
        // Each call opens a fresh guide from the dashboard, lets it load for 500 ms, taps the
        // channel, then waits up to 10 s for programme entries, so it reads the times as currently
        // shifted.
        dashboard.findViewById(R.id.epg).performClick();
        EpgCategoryActivity guide = AppHarness.launch(AppHarness.awaitStarted(dashboard, 5000));
        AppHarness.waitUntil(() -> false, 500);
        row(guide.streamsRecycler, R.id.tv_channel_name, channel).performClick();
        AppHarness.waitUntil(() -> !guide.epgEntries.isEmpty(), 10000);
        // Locale.US keeps parsing independent of the default locale that other tests may change;
        // the parsed start becomes epoch milliseconds.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd:HH-mm", Locale.US);
        for (Object entry : guide.epgEntries) {
            if (((StreamDetailsGetterSetter) entry).getTitle().equals(title)) {
                return format.parse(((StreamDetailsGetterSetter) entry).getStart()).getTime();
            }
        }
        throw new AssertionError("no programme " + title);
    }

    @Test
    public void theEpgTimeShiftChosenInItsDialogMovesTheGuideTimes() throws Exception {
        Activity dashboard = EpgTest.signIn(true);
        long start = guideStart(dashboard, "News One", "Late News");
        SettingActivity settings = openSettings(dashboard);
        Dialog shift = open(settings, "EPG time shift");
        TextView value = shift.findViewById(R.id.spinner1);
        // Auto is the displayed default before any shift is saved.
        assertEquals("Auto", value.getText().toString());
        // The item15 entry is expected to display as +2.
        click(value).findViewById(R.id.item15).performClick();
        assertEquals("+2", value.getText().toString());
        shift.findViewById(R.id.btnSave).performClick();
        assertFalse(shift.isShowing());
        // Two hours is 2 × 3,600,000 = 7,200,000 ms: a start parsed as 21-00 before the change
        // must parse as 23-00 after it.
        assertEquals(2 * 3600000L, guideStart(dashboard, "News One", "Late News") - start);

        Dialog back = open(settings, "EPG time shift");
        // Picking item0 stores the mode as "auto", and the guide start must return exactly to the
        // value measured first.
        click(back.findViewById(R.id.spinner1)).findViewById(R.id.item0).performClick();
        back.findViewById(R.id.btnSave).performClick();
        assertEquals("auto", SharedPrefsProvider.getInstance(settings).prefs.getString("epgTimezoneMode", ""));
        assertEquals(start, guideStart(dashboard, "News One", "Late News"));
    }

    @Test
    public void anAddedExternalPlayerIsListedAndPlaysTheMoviesItIsChosenFor() throws Exception {
        // Registers a fake installed app with the shadow package manager, with an activity whose
        // filter views http video, so the installed-apps screen can list it under its label.
        PackageInfo app = new PackageInfo();
        app.packageName = "com.example.videoplayer";
        app.applicationInfo = new ApplicationInfo();
        app.applicationInfo.packageName = app.packageName;
        app.applicationInfo.nonLocalizedLabel = "Video Player";
        shadowOf(AppHarness.context().getPackageManager()).installPackage(app);
        ComponentName component = new ComponentName(app.packageName, app.packageName + ".Play");
        shadowOf(AppHarness.context().getPackageManager()).addActivityIfNotPresent(component);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("http");
        filter.addDataType("video/*");
        shadowOf(AppHarness.context().getPackageManager()).addIntentFilterForActivity(component, filter);

        Activity dashboard = AppHarness.signInToDashboard("demo", "demo123");
        SettingActivity settings = openSettings(dashboard);
        AddedExternalPlayerActivity added = openScreen(settings, "External players", AddedExternalPlayerActivity.class);
        // Before anything is added, the list holds only the Add player row.
        assertEquals(List.of("Add player"), texts(added.playerList, R.id.txtProfileName));
        row(added.playerList, R.id.txtProfileName, "Add player").performClick();
        ExternalPlayerActivity installed = AppHarness.launch(AppHarness.awaitStarted(added, 2000));
        RecyclerView apps = installed.findViewById(R.id.recyclerView);
        // Tapping the app opens a confirmation dialog, and its yes button adds the player.
        click(row(apps, R.id.txtProfileName, "Video Player")).findViewById(R.id.btn_yes).performClick();
        assertEquals(installed.getString(R.string.added_external_player), ShadowToast.getTextOfLatestToast());
        // After adding, the installed-apps screen returns to the added-players screen, which now
        // lists the new player ahead of the Add player row.
        added = AppHarness.launch(AppHarness.awaitStarted(installed, 2000));
        assertEquals(List.of("Video Player", "Add player"), texts(added.playerList, R.id.txtProfileName));

        Dialog players = open(settings, "Player selection");
        TextView movies = players.findViewById(R.id.sp_vod);
        RecyclerView choices = click(movies).findViewById(R.id.recyclerView);
        // The movie player chooser offers the built-in player first, then each added external
        // player.
        assertEquals(List.of(settings.getString(R.string.player_exo_builtin), "Video Player"), texts(choices, R.id.txtPlayer));
        row(choices, R.id.txtPlayer, "Video Player").performClick();
        assertEquals("Video Player", movies.getText().toString());
        // Picking from the chooser saves at once, shown by the toast, with no separate save
        // button.
        assertEquals(settings.getString(R.string.settings_saved_player_successfully), ShadowToast.getTextOfLatestToast());

        ((ViewPager2) dashboard.findViewById(R.id.viewpager)).setCurrentItem(1, false);
        // One-element array so the lambda below can hand the found fragment back out.
        Fragment[] page = new Fragment[1];
        // ViewPager2's fragment adapter tags each page's fragment "f" plus its item id, so "f1" is
        // the page just selected; the wait also needs its view to exist.
        AppHarness.waitUntil(() -> (page[0] = ((FragmentActivity) dashboard).getSupportFragmentManager()
                .findFragmentByTag("f1")) != null && page[0].getView() != null, 5000);
        RecyclerView latest = page[0].getView().findViewById(R.id.lmRecycler);
        AppHarness.waitUntil(() -> latest.findViewHolderForAdapterPosition(0) != null, 5000);
        // Plays the first movie in the latest list, which must go to the chosen external player.
        latest.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_play).performClick();
        Intent play = AppHarness.awaitStarted(dashboard, 2000);
        // The play intent is aimed at the external app's package, not at the built-in player.
        assertEquals(app.packageName, play.getPackage());
        JSONObject first = DashboardTest.panelList("get_vod_latest").getJSONObject(0);
        // Expected URL: base URL, /movie/<user>/<password>/, the stream id, a dot and the
        // container extension; stream id 7 with extension mkv would give .../7.mkv.
        assertEquals(AppHarness.panel.baseUrl() + "/movie/demo/demo123/" + first.getInt("stream_id") + "."
                + first.getString("container_extension"), play.getDataString());
    }

    @Test
    public void resettingThePlayerSelectionAndRemovingAnExternalPlayerLeaveTheBuiltInPlayer() {
        Activity dashboard = AppHarness.signInToDashboard("demo", "demo123");
        // Inserts the player straight into the ExternalPlayer table, skipping the add screens the
        // previous test already covers.
        new DatabaseHelper2(dashboard).getWritableDatabase().execSQL("INSERT INTO ExternalPlayer(appName,pkgName) VALUES(?,?)",
                new Object[]{"Video Player", "com.example.videoplayer"});
        SettingActivity settings = openSettings(dashboard);
        String builtIn = settings.getString(R.string.player_exo_builtin);
        Dialog players = open(settings, "Player selection");
        TextView live = players.findViewById(R.id.sp_live);
        row(click(live).findViewById(R.id.recyclerView), R.id.txtPlayer, "Video Player").performClick();
        // The live player choice is stored by its label.
        assertEquals("Video Player", SharedPrefsProvider.getInstance(settings).prefs.getString("liveValue", ""));
        click(players.findViewById(R.id.btnReset)).findViewById(R.id.btn_yes).performClick();
        assertFalse(players.isShowing());
        // Reset stores the literal "Build-In Player", while the dialog shows the built-in player's
        // string resource, checked on the next line.
        assertEquals("Build-In Player", SharedPrefsProvider.getInstance(settings).prefs.getString("liveValue", ""));
        assertEquals(builtIn, ((TextView) open(settings, "Player selection").findViewById(R.id.sp_live)).getText().toString());

        AddedExternalPlayerActivity added = openScreen(settings, "External players", AddedExternalPlayerActivity.class);
        row(added.playerList, R.id.txtProfileName, "Video Player").performClick();
        // Tapping a player row shows a popup menu; its first item is triggered through the
        // shadow's listener because the popup cannot be tapped here.
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(0));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(settings.getString(R.string.are_you_sure_you_want_to_remove_palyer),
                ((TextView) confirm.findViewById(R.id.tv_description)).getText().toString());
        confirm.findViewById(R.id.btn_yes).performClick();
        assertEquals(settings.getString(R.string.removed_external_player), ShadowToast.getTextOfLatestToast());
        // Removing returns to a relaunched added-players screen that again shows only Add player.
        added = AppHarness.launch(AppHarness.awaitStarted(added, 2000));
        assertEquals(List.of("Add player"), texts(added.playerList, R.id.txtProfileName));
        // With the player gone, the movie chooser offers only the built-in player.
        assertEquals(List.of(builtIn), texts(click(open(settings, "Player selection").findViewById(R.id.sp_vod))
                .findViewById(R.id.recyclerView), R.id.txtPlayer));
    }

    @Test
    public void parentalControlRefusesAWrongPasswordAndALockedCategoryThenAsksForIt() {
        Activity dashboard = AppHarness.signInToDashboard("demo", "demo123");
        // Presets the parental password in the LPTV_PREF file so the settings row asks for it
        // instead of creating one.
        dashboard.getSharedPreferences("LPTV_PREF", Context.MODE_PRIVATE).edit().putString("parentalPassword", "2468").apply();
        SettingActivity settings = openSettings(dashboard);
        Dialog ask = open(settings, "Parental control");
        // An empty password gives the enter-password toast; a wrong one gives the
        // incorrect-password toast, keeps the dialog open and starts nothing.
        ask.findViewById(R.id.bt_save_password).performClick();
        assertEquals(settings.getString(R.string.error_validation_enter_password), ShadowToast.getTextOfLatestToast());
        ((EditText) ask.findViewById(R.id.et_password)).setText("1111");
        ask.findViewById(R.id.bt_save_password).performClick();
        assertEquals(settings.getString(R.string.error_validation_incorrect_password), ShadowToast.getTextOfLatestToast());
        assertTrue(ask.isShowing());
        assertTrue(AppHarness.nextStarted(settings) == null);
        ((EditText) ask.findViewById(R.id.et_password)).setText("2468");
        ask.findViewById(R.id.bt_save_password).performClick();
        assertFalse(ask.isShowing());
        Intent started = AppHarness.awaitStarted(settings, 2000);
        assertEquals(ParentalControlActivity.class.getName(), started.getComponent().getClassName());
        ParentalControlActivity parental = AppHarness.launch(started);

        // Waits up to 2 s for the category list to be attached before reading it.
        AppHarness.waitUntil(() -> parental.findViewById(R.id.catRecycler) != null, 2000);
        RecyclerView cats = parental.findViewById(R.id.catRecycler);
        assertTrue(texts(cats, R.id.tv_cat_name).containsAll(List.of("News", "Sports", "Adult Live")));
        View adult = row(cats, R.id.tv_cat_name, "Adult Live");
        // An unlocked category shows the open icon; one tap locks it and shows the locked icon.
        assertEquals(View.VISIBLE, adult.findViewById(R.id.iv_unlocked).getVisibility());
        adult.performClick();
        assertEquals(View.VISIBLE, adult.findViewById(R.id.iv_locked).getVisibility());

        ChannelLiveActivity live = LiveTest.openLive(dashboard);
        Dialog locked = null;
        for (int i = 0; i < live.categories.size(); i++) {
            if (((LiveCategoryGetterSetter) live.categories.get(i)).getCategory_name().equals("Adult Live")) {
                // A locked category does not open directly but shows a password dialog, which
                // click returns.
                locked = click(AppHarness.row(live.categoryList, i).itemView);
            }
        }
        assertTrue(locked.isShowing());
        ((EditText) locked.findViewById(R.id.et_password)).setText("2468");
        locked.findViewById(R.id.bt_save_password).performClick();
        assertFalse(locked.isShowing());
        // With the right password, the category opens and its channels load, the first being the
        // one this check names.
        assertEquals("Night Club TV", ((LiveStreamGetterSetter) live.channels.get(0)).getName());
    }

    @Test
    public void theSpeedTestReportsDownloadAndUploadRatesMeasuredOnTheSpeedServer() throws Exception {
        Activity dashboard = AppHarness.signInToDashboard("demo", "demo123");
        // Counts requests already logged by OutsideServer, so only those made during this test are
        // checked below.
        int before = OutsideServer.start().requests().size();
        SpeetTestActivity test = openScreen(openSettings(dashboard), "Speed test", SpeetTestActivity.class);
        test.findViewById(R.id.btn_start_test).performClick();
        // The start button is enabled again only when the test ends; the wait allows up to 60 s.
        assertTrue(AppHarness.waitUntil(() -> test.startButton.isEnabled(), 60000));
        assertEquals(test.getString(R.string.speed_test_done), test.statusText.getText().toString());
        for (TextView rate : new TextView[]{test.downloadText, test.uploadText}) {
            String text = rate.getText().toString();
            // Each rate needs exactly two decimals and must be positive: "12.34 Mbps" splits to
            // 12.34, which passes.
            assertTrue(text, text.matches("\\d+\\.\\d\\d Mbps") && Double.parseDouble(text.split(" ")[0]) > 0);
        }
        List<String> asked = OutsideServer.start().requests().subList(before, OutsideServer.start().requests().size());
        // Both directions must hit the public speed service: a 100000-byte download and an upload
        // post.
        assertTrue(asked.toString(), asked.contains("GET https://speed.cloudflare.com/__down?bytes=100000"));
        assertTrue(asked.toString(), asked.contains("POST https://speed.cloudflare.com/__up"));
    }

    @Test
    public void versionHistoryShowsTheConfigsVersionsAndUpdateNowInstallsTheDownloadedApk() throws Exception {
        // A minimal zip with a single entry is enough to serve as the download; only its byte
        // count is compared later.
        ByteArrayOutputStream apk = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(apk)) {
            zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            zip.write(new byte[64]);
        }
        // Port 0 lets the system pick a free loopback port, which is read back to build the link.
        HttpServer site = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        site.createContext("/app.apk", ex -> {
            ex.sendResponseHeaders(200, apk.size());
            ex.getResponseBody().write(apk.toByteArray());
            ex.close();
        });
        site.start();
        // The finally block stops the local server even when an assertion fails.
        try {
            Activity dashboard = AppHarness.signInToDashboard("demo", "demo123");
            String link = "http://127.0.0.1:" + site.getAddress().getPort() + "/app.apk";
            SettingActivity settings = openSettings(dashboard);
            // With no stored version history, the dialog shows the no-history text and hides
            // Update now.
            Dialog none = open(settings, "Version history");
            assertEquals(settings.getString(R.string.settings_no_version_history),
                    ((TextView) none.findViewById(R.id.tv_version_status)).getText().toString());
            assertEquals(View.GONE, none.findViewById(R.id.btnUpdateNow).getVisibility());
            none.findViewById(R.id.btnClose).performClick();
            assertFalse(none.isShowing());

            // Three entries: the test expects the android one and the one without a platform to be
            // shown, and the ios one to be left out.
            AppConfig.provider.get(dashboard).prefs.edit().putString("version_history", "[{\"platform\":\"android\",\"version\":\"1.7.0\","
                    + "\"date\":\"2026-12-01\",\"whats_new\":\"Faster start\"},{\"platform\":\"ios\",\"version\":\"9.0\"},"
                    + "{\"version\":\"1.6.5\",\"date\":\"2026-10-01\",\"whats_new\":\"First release\"}]").apply();
            // The latest version and its download link are read from LPTV_PREF; the status line is
            // then expected to compare 1.7.0 with 1.6.5.
            dashboard.getSharedPreferences("LPTV_PREF", Context.MODE_PRIVATE).edit().putString("app_version", "1.7.0").putString("app_link", link).apply();
            // Allows package installs in the shadow package manager so the update can reach the
            // install step.
            shadowOf(settings.getPackageManager()).setCanRequestPackageInstalls(true);
            Dialog history = open(settings, "Version history");
            assertEquals(settings.getString(R.string.settings_update_available, "1.7.0", "1.6.5"),
                    ((TextView) history.findViewById(R.id.tv_version_status)).getText().toString());
            List<String> texts = new ArrayList<>();
            LinearLayout entries = history.findViewById(R.id.ll_version_entries);
            for (int i = 0; i < entries.getChildCount(); i++) {
                View child = entries.getChildAt(i);
                if (child instanceof TextView && child.getVisibility() == View.VISIBLE) {
                    texts.add(((TextView) child).getText().toString());
                }
            }
            assertEquals(List.of("Faster start", "First release"), texts);
            // The container has 4 children but only two visible TextViews, the two release notes;
            // the rest are other views or hidden ones.
            assertEquals(4, entries.getChildCount());

            history.findViewById(R.id.btnUpdateNow).performClick();
            assertFalse(history.isShowing());
            // Update now closes the dialog, downloads the file and is expected to start an install
            // intent within 10 s.
            Intent install = AppHarness.awaitStarted(settings, 10000);
            assertNotNull(install);
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            File downloaded = new File(settings.getExternalFilesDir(null), "updates/update.apk");
            // The install data is a content URI for the downloaded file under the app's package
            // name plus ".fileprovider" authority.
            assertEquals(FileProvider.getUriForFile(settings, settings.getPackageName() + ".fileprovider", downloaded), install.getData());
            // The file on disk must be byte-for-byte the size the server sent.
            assertEquals(apk.size(), downloaded.length());
        } finally {
            site.stop(0);
        }
    }
}
