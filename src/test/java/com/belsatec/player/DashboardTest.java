/*
 * Robolectric tests that sign in as demo against the harness's local panel and drive the
 * dashboard: its counts, its tiles, the latest-movies and latest-series pages of its ViewPager2,
 * D-pad and back keys, guide and catalogue reloads, switching user, the empty-catalogue message
 * and recordings. Expected values are not fixed in the test; panelList reads the same
 * player_api.php action the app reads, so each assertion follows whatever the panel serves.
 * Clicking a second tile right after one that opened a screen starts nothing, so assertTile idles
 * the main looper before every tile click. The helpers find the shown page fragment, read card
 * titles in adapter order and count the panel's recorded requests.
 */
package com.belsatec.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.belsatec.player.Activities.AccountInfoActivity;
import com.belsatec.player.Activities.AllUsersListActivity;
import com.belsatec.player.Activities.CatchUpActivity;
import com.belsatec.player.Activities.ChannelLiveActivity;
import com.belsatec.player.Activities.EpgCategoryActivity;
import com.belsatec.player.Activities.MovieStreamActivity;
import com.belsatec.player.Activities.RecordingActivity;
import com.belsatec.player.Activities.SeasonActivity;
import com.belsatec.player.Activities.SeriesCategoryActivity;
import com.belsatec.player.Activities.SettingActivity;
import com.belsatec.player.Activities.SplashActivity;
import com.belsatec.player.Activities.VideoViewActivity;
import com.belsatec.player.CustomPlayerUI.PlayerActivity;
import com.belsatec.player.vpnFiles.VpnTypeSelectionActivity;

import unnamed.AppConfig;
import unnamed.AppUtils2;
import unnamed.Download;
import unnamed.PrefsHolder;
import unnamed.SharedPrefsProvider;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    /**
     * Each count text is built from the panel's list length, so if get_live_streams returns 12
     * items the dashboard must show "12 channels"; texts.toString() prints every visible text when
     * one is missing.
     */
    @Test
    public void dashboardShowsTheCountsAndEachTileOpensItsScreen() throws Exception {
        Activity dashboard = AppHarness.signInToDashboard("demo", "demo123");
        List<String> texts = AppHarness.visibleTexts(dashboard);
        assertTrue(texts.toString(), texts.contains(panelList("get_live_streams").length() + " channels"));
        assertTrue(texts.toString(), texts.contains(panelList("get_vod_streams").length() + " movies"));
        assertTrue(texts.toString(), texts.contains(panelList("get_series").length() + " series"));
        assertTrue(texts.toString(), texts.contains("Active"));

        assertTile(dashboard, R.id.live_tv, ChannelLiveActivity.class);
        // The movies tile is clicked with no idle after live_tv opened its screen, and must start
        // nothing; assertTile then idles two seconds and the same tile must open
        // MovieStreamActivity.
        dashboard.findViewById(R.id.movies).performClick();
        assertNull("a second tile within the hold opened a screen", AppHarness.nextStarted(dashboard));
        assertTile(dashboard, R.id.movies, MovieStreamActivity.class);
        assertTile(dashboard, R.id.series, SeriesCategoryActivity.class);
        assertTile(dashboard, R.id.epg, EpgCategoryActivity.class);
        assertTile(dashboard, R.id.catch_up, CatchUpActivity.class);
        assertTile(dashboard, R.id.iv_recording, RecordingActivity.class);
        assertTile(dashboard, R.id.account_info, AccountInfoActivity.class);
        assertTile(dashboard, R.id.settings_new, SettingActivity.class);
        assertTile(dashboard, R.id.iconVpnDisconnected, VpnTypeSelectionActivity.class);

        // The multiscreen tile opens a dialog rather than a screen; its screen1 view must exist,
        // and the cancel image must close it.
        dashboard.findViewById(R.id.multiscreen).performClick();
        Dialog layouts = ShadowDialog.getLatestDialog();
        assertTrue(layouts.isShowing());
        assertNotNull(layouts.findViewById(R.id.screen1));
        layouts.findViewById(R.id.img_cancel).performClick();
        assertFalse(layouts.isShowing());

        // The switch-user test shows this tile clears the stored username, so no tile is clicked
        // after it.
        assertTile(dashboard, R.id.switch_user, AllUsersListActivity.class);
    }

    /**
     * Page 1 must list exactly the names from get_vod_latest in panel order, with the counter at
     * "1 / n". The first card's play button must start PlayerActivity whose streamUrl holds
     * /movie/demo/demo123/<stream_id>.<container_extension>; stream 7 with extension mp4 would
     * give /movie/demo/demo123/7.mp4.
     */
    @Test
    public void latestMoviesListTheNewestAndOnePlays() throws Exception {
        Activity dashboard = AppHarness.signInToDashboard("demo", "demo123");
        View page = showPage(dashboard, 1);
        RecyclerView list = page.findViewById(R.id.lmRecycler);
        JSONArray newest = panelList("get_vod_latest");
        assertEquals(names(newest), cardTitles(list));
        assertEquals("1 / " + newest.length(), ((TextView) page.findViewById(R.id.txtPageCount)).getText().toString());

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_play).performClick();
        Intent play = AppHarness.awaitStarted(dashboard, 2000);
        assertEquals(PlayerActivity.class.getName(), play.getComponent().getClassName());
        PlayerActivity player = AppHarness.launch(play);
        JSONObject first = newest.getJSONObject(0);
        assertTrue(player.streamUrl, player.streamUrl.contains("/movie/demo/demo123/" + first.getInt("stream_id")
                + "." + first.getString("container_extension")));
    }

    /** Where the configuration allows downloads, a latest movie's download asks first and then queues the movie. */
    @Test
    public void aLatestMovieDownloadsWhereDownloadsAreAllowed() throws Exception {
        // commit() writes synchronously, so the download flag is stored before the dashboard is
        // created by sign-in.
        AppConfig.provider.get(AppHarness.context()).prefs.edit().putBoolean("allowed_downloads", true).commit();
        Activity dashboard = AppHarness.signInToDashboard("demo", "demo123");
        RecyclerView list = showPage(dashboard, 1).findViewById(R.id.lmRecycler);
        // The first row's view holder can still be null right after the page appears, so the test
        // waits up to 5 s for it.
        AppHarness.waitUntil(() -> list.findViewHolderForAdapterPosition(0) != null, 5000);
        View download = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_download);
        assertEquals(View.VISIBLE, download.getVisibility());
        download.performClick();
        // The confirmation can appear later than the click; the wait needs the latest dialog to
        // contain btn_yes, not just any dialog.
        assertTrue(AppHarness.waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes) != null, 10000));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        JSONObject first = panelList("get_vod_latest").getJSONObject(0);
        assertEquals("Download queued: " + first.getString("name"), ShadowToast.getTextOfLatestToast());
        // A one-element array lets the callback lambda store the list; getDownloads reports
        // through that callback, and the wait polls until it has been set.
        List<?>[] downloads = new List<?>[1];
        AppUtils2.fetch.getDownloads(result -> downloads[0] = (List<?>) result);
        assertTrue(AppHarness.waitUntil(() -> downloads[0] != null, 5000));
        // The path stops at the dot, so the queued download matches whatever container extension
        // the movie has.
        String path = "/movie/demo/demo123/" + first.getInt("stream_id") + ".";
        assertTrue(downloads[0].stream().anyMatch(d -> ((Download) d).getUrl().contains(path)));
    }

    /**
     * Page 2 must list the get_series_latest names in order; the first card's play button must
     * start SeasonActivity with a "seriesID" extra equal to the panel's series_id, and the -1
     * default makes a missing extra fail.
     */
    @Test
    public void latestSeriesListTheNewestAndOneOpensItsSeasons() throws Exception {
        Activity dashboard = AppHarness.signInToDashboard("demo", "demo123");
        View page = showPage(dashboard, 2);
        RecyclerView list = page.findViewById(R.id.lsRecycler);
        JSONArray newest = panelList("get_series_latest");
        assertEquals(names(newest), cardTitles(list));

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_play).performClick();
        Intent seasons = AppHarness.awaitStarted(dashboard, 2000);
        assertEquals(SeasonActivity.class.getName(), seasons.getComponent().getClassName());
        assertEquals(newest.getJSONObject(0).getInt("series_id"), seasons.getIntExtra("seriesID", -1));
    }

    /** The D-pad: an edge tile pages on, the picker steps through the records; a dot opens its page, back returns and then exits. */
    @Test
    public void dpadAndBackMoveBetweenPagesAndRecords() {
        Activity dashboard = AppHarness.signInToDashboard("demo", "demo123");
        ViewPager2 pager = dashboard.findViewById(R.id.viewpager);
        // DOWN from the settings tile must move the pager from page 0 to page 1.
        key(dashboard, dashboard.findViewById(R.id.settings_new), KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(1, pager.getCurrentItem());

        View page = showPage(dashboard, 1);
        View picker = page.findViewById(R.id.picker);
        // RIGHT on the picker advances the record counter; only the first four characters "2 / "
        // are compared, so the total does not matter.
        key(dashboard, picker, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals("2 / ", ((TextView) page.findViewById(R.id.txtPageCount)).getText().toString().substring(0, 4));
        // UP from the picker must focus the play button of the record now shown, adapter position
        // 1.
        key(dashboard, picker, KeyEvent.KEYCODE_DPAD_UP);
        View focused = dashboard.getWindow().getDecorView().findFocus();
        assertEquals(R.id.tv_play, focused.getId());
        RecyclerView list = page.findViewById(R.id.lmRecycler);
        // Three getParent calls climb from the play button to the row view the RecyclerView holds,
        // whose adapter position is then checked.
        assertEquals(1, list.getChildAdapterPosition((View) focused.getParent().getParent().getParent()));
        // UP from the card's play button leaves the page and returns the pager to page 0.
        key(dashboard, focused, KeyEvent.KEYCODE_DPAD_UP);
        assertEquals(0, pager.getCurrentItem());

        ((ViewGroup) dashboard.findViewById(R.id.dotIndicator)).getChildAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());
        // Back from page 2 returns to page 0; on page 0 the first back only shows a toast and the
        // second finishes the dashboard.
        dashboard.onBackPressed();
        assertEquals(0, pager.getCurrentItem());
        dashboard.onBackPressed();
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(dashboard.isFinishing());
        dashboard.onBackPressed();
        assertTrue(dashboard.isFinishing());
    }

    /**
     * Reload TV guide downloads xmltv.php again and shows the guide's count, a count bar reloads its part of the
     * catalogue, and a failed download says so.
     */
    @Test
    public void reloadEpgFetchesTheGuideAgain() throws Exception {
        Activity dashboard = AppHarness.signInToDashboard("demo", "demo123");
        // The xmltv.php count is taken before the click so the wait can require exactly one more
        // guide download.
        int before = requests("/xmltv.php");
        dashboard.findViewById(R.id.reload_epg).performClick();
        assertTrue(AppHarness.waitUntil(() -> requests("/xmltv.php") == before + 1
                && dashboard.findViewById(R.id.txtEpgCount).getVisibility() == View.VISIBLE, 20000));
        // The regex needs a count of at least 1 with no leading zero, so "0 channels with EPG"
        // fails.
        assertTrue(((TextView) dashboard.findViewById(R.id.txtEpgCount)).getText().toString().matches("[1-9]\\d* channels with EPG"));
        assertEquals("EPG reloaded", ShadowToast.getTextOfLatestToast());

        int channelLoads = requests("action=get_live_streams");
        // The channel count bar hides itself while reloading; it must come back once exactly one
        // more get_live_streams request has been made, showing the panel's current count.
        dashboard.findViewById(R.id.cd_bottom).performClick();
        assertEquals(View.GONE, dashboard.findViewById(R.id.cd_bottom).getVisibility());
        assertTrue(AppHarness.waitUntil(() -> requests("action=get_live_streams") == channelLoads + 1
                && dashboard.findViewById(R.id.cd_bottom).getVisibility() == View.VISIBLE, 20000));
        assertEquals(panelList("get_live_streams").length() + " channels",
                ((TextView) dashboard.findViewById(R.id.txtTVChannelsCount)).getText().toString());

        // Port 1 on localhost makes the guide download fail; finally puts the panel's base URL
        // back in the stored config even when an assertion fails.
        AppConfig.provider.get(dashboard).saveBaseUrl("http://127.0.0.1:1");
        try {
            dashboard.findViewById(R.id.reload_epg).performClick();
            assertTrue(AppHarness.waitUntil(() -> ShadowToast.getTextOfLatestToast().startsWith("EPG reload failed"), 20000));
            assertEquals(View.GONE, dashboard.findViewById(R.id.progressEpg).getVisibility());
        } finally {
            AppConfig.provider.get(dashboard).saveBaseUrl(AppHarness.panel.baseUrl());
        }
    }

    /**
     * Switching user must clear the stored username before the accounts screen starts, and that
     * screen must still list demo as a saved account.
     */
    @Test
    public void switchUserEndsTheSessionAndListsTheSavedAccounts() {
        Activity dashboard = AppHarness.signInToDashboard("demo", "demo123");
        dashboard.findViewById(R.id.switch_user).performClick();
        Intent started = AppHarness.awaitStarted(dashboard, 2000);
        assertEquals("", PrefsHolder.getInstance(dashboard).prefs.getString("username", ""));
        Activity accounts = AppHarness.launch(started);
        assertFalse(accounts.isFinishing());
        assertTrue(AppHarness.visibleTexts(accounts).toString(), AppHarness.visibleTexts(accounts).contains("demo"));
    }

    /** A tile whose part of the catalogue is empty says so; the message closes, or reloads through the splash. */
    @Test
    public void aTileWithNothingLoadedSaysSoAndOffersAReload() {
        Activity dashboard = AppHarness.signInToDashboard("demo", "demo123");
        // An empty live category list makes the live tile show a message dialog instead of
        // starting a screen.
        AppUtils2.allData.setLiveCategoryGetterSetters(new ArrayList<>());
        dashboard.findViewById(R.id.live_tv).performClick();
        assertNull(AppHarness.nextStarted(dashboard));
        Dialog message = ShadowDialog.getLatestDialog();
        assertEquals(dashboard.getString(R.string.dashboard_no_channels),
                ((TextView) message.findViewById(R.id.txtMessage)).getText().toString());
        message.findViewById(R.id.btnClose).performClick();
        assertFalse(message.isShowing());

        // The looper idles two seconds before the second click on the same tile, so the click is
        // not ignored.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        dashboard.findViewById(R.id.live_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnReload).performClick();
        // Reload must start SplashActivity and finish the dashboard.
        Intent reload = AppHarness.nextStarted(dashboard);
        assertEquals(SplashActivity.class.getName(), reload.getComponent().getClassName());
        assertTrue(dashboard.isFinishing());
    }

    @Test
    public void recordingsListTheRecordedFilesAndPlayOne() throws Exception {
        Activity dashboard = AppHarness.signInToDashboard("demo", "demo123");
        // mkdirs must return true, so the recordings folder cannot exist before the test; the
        // "path" preference points the recordings screen at it.
        File folder = new File(dashboard.getFilesDir(), "recordings");
        assertTrue(folder.mkdirs());
        Files.write(new File(folder, "news.ts").toPath(), new byte[2048]);
        Files.write(new File(folder, "notes.txt").toPath(), new byte[16]);
        SharedPrefsProvider.getInstance(dashboard).prefs.edit().putString("path", folder.getPath()).commit();

        dashboard.findViewById(R.id.iv_recording).performClick();
        Activity recordings = AppHarness.launch(AppHarness.awaitStarted(dashboard, 2000));
        RecyclerView list = recordings.findViewById(R.id.recordingsRecycler);
        // Of the 2048-byte .ts file and the 16-byte .txt file only one row is listed, and it is
        // news.ts.
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(AppHarness.visibleTexts(recordings).contains("news.ts"));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent play = AppHarness.nextStarted(recordings);
        assertEquals(VideoViewActivity.class.getName(), play.getComponent().getClassName());
        // Clicking the row must start VideoViewActivity with the file's full path as its "url"
        // extra.
        assertEquals(new File(folder, "news.ts").getPath(), play.getStringExtra("url"));
    }

    /**
     * Idles two seconds so the previous tile click no longer blocks this one, then expects this
     * tile to start the given screen; the failure message names the tile's resource entry.
     */
    private static void assertTile(Activity dashboard, int tile, Class<?> screen) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        dashboard.findViewById(tile).performClick();
        Intent started = AppHarness.awaitStarted(dashboard, 2000);
        assertNotNull("no screen from " + dashboard.getResources().getResourceEntryName(tile), started);
        assertEquals(screen.getName(), started.getComponent().getClassName());
    }

    /**
     * Forces focus onto the given view and sends only a key-down event; the always-false condition
     * makes waitUntil wait its full 500 ms before the caller asserts.
     */
    private static void key(Activity activity, View focused, int keyCode) {
        shadowOf(activity).setCurrentFocus(focused);
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        AppHarness.waitUntil(() -> false, 500);
    }

    /**
     * Jumps to the page without animation and waits up to 5 s for its fragment.
     * FragmentStateAdapter tags a page's fragment "f" plus its item id, which here equals the
     * index. The lookup is assigned inside the condition, so the fragment last found is returned.
     */
    private static View showPage(Activity dashboard, int index) {
        ((ViewPager2) dashboard.findViewById(R.id.viewpager)).setCurrentItem(index, false);
        Fragment[] page = new Fragment[1];
        AppHarness.waitUntil(() -> (page[0] = ((FragmentActivity) dashboard).getSupportFragmentManager()
                .findFragmentByTag("f" + index)) != null && page[0].getView() != null, 5000);
        return page[0].getView();
    }

    /**
     * Collects each row's title in adapter order through AppHarness.row, which hands back a view
     * holder for any position.
     */
    private static List<String> cardTitles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            titles.add(((TextView) AppHarness.row(list, i).itemView.findViewById(R.id.txtTitle)).getText().toString());
        }
        AppHarness.row(list, 0);
        return titles;
    }

    /**
     * Counts the panel's recorded requests containing the given text, e.g. "/xmltv.php" or
     * "action=get_live_streams".
     */
    private static int requests(String part) {
        int count = 0;
        for (String request : AppHarness.panel.requests()) {
            if (request.contains(part)) {
                count++;
            }
        }
        return count;
    }

    /**
     * Package-visible so other tests can read the same expected lists; it downloads the action
     * with the demo credentials and parses the body as a JSON array.
     */
    static JSONArray panelList(String action) throws Exception {
        URL url = new URL(AppHarness.panel.baseUrl() + "/player_api.php?username=demo&password=demo123&action=" + action);
        try (InputStream in = url.openStream()) {
            return new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /**
     * Keeps the items' order, so a comparison with cardTitles also checks the order of the cards.
     */
    private static List<String> names(JSONArray items) throws Exception {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < items.length(); i++) {
            names.add(items.getJSONObject(i).getString("name"));
        }
        return names;
    }
}
