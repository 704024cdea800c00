/*
 * Robolectric tests drive the live-TV screen end to end: each test signs in through AppHarness,
 * clicks the dashboard's live tile, launches the ChannelLiveActivity that was started, then clicks
 * rows, menu items and dialog buttons. Results are read straight off the activity's categories and
 * channels lists and its streamUrl, and off what AppHarness.panel recorded as requests or
 * feedback. The helpers keep no state of their own, so every call re-reads the activity's current
 * lists. Tests that count panel traffic take a size snapshot first and then only look at entries
 * recorded after it.
 */
package com.belsatec.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.belsatec.player.Activities.AllUsersListActivity;
import com.belsatec.player.Activities.ChannelLiveActivity;
import com.belsatec.player.Activities.NewDashboardActivity;
import com.belsatec.player.Activities.SettingActivity;
import com.belsatec.player.Activities.SplashActivity;
import com.belsatec.player.CustomPlayerUI.PlayerActivity;
import com.belsatec.player.GetterSetter.LiveCategoryGetterSetter;
import com.belsatec.player.GetterSetter.LiveStreamGetterSetter;

import unnamed.AppConfig;
import unnamed.PrefsHolder;
import unnamed.SharedPrefsProvider;

@RunWith(RobolectricTestRunner.class)
public class LiveTest {
    /**
     * Signs in as demo/demo123, the same user and password that appear in the stream URLs and
     * feedback asserted below.
     */
    private static ChannelLiveActivity openLive() {
        return openLive(AppHarness.signInToDashboard("demo", "demo123"));
    }

    /**
     * Takes any dashboard, so tests that sign in another way can reuse it; the target class is
     * checked before launching, so a click that starts the wrong screen fails here.
     */
    static ChannelLiveActivity openLive(Activity dashboard) {
        dashboard.findViewById(R.id.live_tv).performClick();
        Intent started = AppHarness.awaitStarted(dashboard, 10000);
        assertEquals(ChannelLiveActivity.class.getName(), started.getComponent().getClassName());
        return AppHarness.launch(started);
    }

    /**
     * Each entry of live.channels is cast to LiveStreamGetterSetter; the list keeps the adapter's
     * order, which tests compare exactly.
     */
    private static List<String> channelNames(ChannelLiveActivity live) {
        List<String> names = new ArrayList<>();
        for (Object stream : live.channels) {
            names.add(((LiveStreamGetterSetter) stream).getName());
        }
        return names;
    }

    /**
     * Scans the category list by exact name and clicks the first match; an unknown name throws an
     * AssertionError instead of silently doing nothing.
     */
    private static void openCategory(ChannelLiveActivity live, String name) {
        for (int i = 0; i < live.categories.size(); i++) {
            if (((LiveCategoryGetterSetter) live.categories.get(i)).getCategory_name().equals(name)) {
                AppHarness.row(live.categoryList, i).itemView.performClick();
                // A condition that is never true makes waitUntil a plain 100 ms pause, giving the
                // click's reload time before the caller reads channels.
                AppHarness.waitUntil(() -> false, 100);
                return;
            }
        }
        throw new AssertionError("no category " + name);
    }

    /**
     * The assertion message lists every current channel name, so a missing row shows what was
     * there instead.
     */
    private static RecyclerView.ViewHolder channelRow(ChannelLiveActivity live, String name) {
        int position = channelNames(live).indexOf(name);
        assertTrue(name + " in " + channelNames(live), position >= 0);
        return AppHarness.row(live.channelRecycler, position);
    }

    private static Dialog latestDialog() {
        return latestDialog(100);
    }

    /**
     * Waits up to waitMillis for the most recently created dialog to be showing; an older dialog
     * that was already dismissed fails the check.
     */
    private static Dialog latestDialog(long waitMillis) {
        AppHarness.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), waitMillis);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void liveTvListsTheCategoriesAndChannels() {
        ChannelLiveActivity live = openLive(EpgTest.signIn(true));
        List<String> categories = new ArrayList<>();
        for (Object category : live.categories) {
            categories.add(((LiveCategoryGetterSetter) category).getCategory_name());
        }
        // Three fixed entries come first, followed by the panel's own categories in panel order.
        assertEquals(List.of("ALL", "FAVOURITES", "RECENTLY WATCHED", "News", "Sports", "Adult Live"), categories);
        assertEquals(List.of("News One", "News Two", "Sport One", "Sport Two", "Night Club TV", "Music Box"), channelNames(live));
        openCategory(live, "Sports");
        assertEquals(List.of("Sport One", "Sport Two"), channelNames(live));
        List<String> texts = AppHarness.visibleTexts(live);
        // Takes the name "Sport One" and the two texts that follow it on screen, which must be the
        // two programme titles.
        assertEquals(List.of("Sport One", "Football Tonight", "Sports Roundup"), texts.subList(texts.indexOf("Sport One"), texts.indexOf("Sport One") + 3));
    }

    @Test
    public void choosingAChannelPlaysItsStreamUrlAndHandsItToTheFullScreenPlayer() {
        ChannelLiveActivity live = openLive();
        String server = AppHarness.panel.baseUrl();
        // Snapshot of the request count, so requestsSince only sees requests made by the click
        // below.
        int before = AppHarness.panel.requests().size();
        channelRow(live, "News Two").itemView.performClick();
        // With no StreamFormat saved, the URL is base/user/password/id, here /demo/demo123/102 for
        // News Two.
        assertEquals(server + "/demo/demo123/102", live.streamUrl);
        assertTrue(AppHarness.waitUntil(() -> AppHarness.requestsSince(before).contains("GET /demo/demo123/102"), 10000));

        // With ".m3u8" saved, the same build gives base/live/user/password/id plus the extension,
        // 103.m3u8 for Sport One.
        SharedPrefsProvider.getInstance(live).prefs.edit().putString("StreamFormat", ".m3u8").apply();
        channelRow(live, "Sport One").itemView.performClick();
        assertEquals(server + "/live/demo/demo123/103.m3u8", live.streamUrl);

        // Clicking the channel already playing starts the full-screen player instead of reloading
        // the preview.
        channelRow(live, "Sport One").itemView.performClick();
        Intent full = AppHarness.awaitStarted(live, 5000);
        assertEquals(PlayerActivity.class.getName(), full.getComponent().getClassName());
        assertEquals("live", full.getStringExtra("type"));
        assertEquals(103, full.getIntExtra("id", 0));
        PlayerActivity player = AppHarness.launch(full);
        assertEquals(server + "/live/demo/demo123/103.m3u8", player.streamUrl);
        // Only Sport One, the channel handed to the full-screen player, is listed; News Two,
        // played only in the preview, is not.
        openCategory(live, "RECENTLY WATCHED");
        assertEquals(List.of("Sport One"), channelNames(live));
    }

    @Test
    public void aFavouriteAddedFromTheChannelMenuIsListedUnderFavourites() {
        ChannelLiveActivity live = openLive();
        // A long click opens the channel menu dialog; choosing an item there also dismisses it.
        channelRow(live, "Music Box").itemView.performLongClick();
        Dialog menu = latestDialog();
        menu.findViewById(R.id.itemAddFav).performClick();
        assertFalse(menu.isShowing());
        openCategory(live, "FAVOURITES");
        assertEquals(List.of("Music Box"), channelNames(live));

        channelRow(live, "Music Box").itemView.performLongClick();
        Dialog again = latestDialog();
        assertEquals(View.VISIBLE, again.findViewById(R.id.itemRemoveFav).getVisibility());
        again.findViewById(R.id.itemRemoveFav).performClick();
        // Switching to ALL and back reloads FAVOURITES, so the list shows the removal.
        openCategory(live, "ALL");
        openCategory(live, "FAVOURITES");
        assertEquals(List.of(), channelNames(live));
    }

    @Test
    public void searchAsksThePanelAndListsTheChannelsFound() {
        ChannelLiveActivity live = openLive();
        int before = AppHarness.panel.requests().size();
        live.findViewById(R.id.itemSearch).performClick();
        assertEquals(View.VISIBLE, live.findViewById(R.id.search_view_streams).getVisibility());
        ((EditText) live.findViewById(R.id.search_view_streams)).setText("sport");
        // The results arrive asynchronously, so the wait is on the list size; "sport" matches two
        // of the six channels.
        assertTrue(AppHarness.waitUntil(() -> channelNames(live).size() == 2, 10000));
        assertEquals(List.of("Sport One", "Sport Two"), channelNames(live));
        assertTrue(AppHarness.requestsSince(before).stream()
                .anyMatch(r -> r.contains("action=search&type=live&context=sport")));

        ((EditText) live.findViewById(R.id.search_view_streams)).setText("");
        // Fixed 200 ms pause after clearing the text, after which all six channels are back.
        AppHarness.waitUntil(() -> false, 200);
        assertEquals(6, channelNames(live).size());
    }

    @Test
    public void aLockedCategoryOpensOnlyWithTheParentalPassword() {
        ChannelLiveActivity live = openLive();
        // The lock is a boolean keyed "3" in LPTV_PREF, checked against the stored
        // parentalPassword 2468.
        live.getSharedPreferences("LPTV_PREF", Context.MODE_PRIVATE).edit().putBoolean("3", true).putString("parentalPassword", "2468").apply();
        // Sports is opened first, so an unchanged list after a wrong password can be told apart
        // from the locked category.
        openCategory(live, "Sports");
        openCategory(live, "Adult Live");
        Dialog ask = latestDialog();
        ((EditText) ask.findViewById(R.id.et_password)).setText("1111");
        ask.findViewById(R.id.bt_save_password).performClick();
        // A wrong password keeps the dialog open, shows the error toast and leaves the Sports
        // channels listed.
        assertTrue(ask.isShowing());
        assertEquals(live.getString(R.string.error_validation_incorrect_password), ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("Sport One", "Sport Two"), channelNames(live));

        ((EditText) ask.findViewById(R.id.et_password)).setText("2468");
        ask.findViewById(R.id.bt_save_password).performClick();
        assertFalse(ask.isShowing());
        assertEquals(List.of("Night Club TV"), channelNames(live));
    }

    @Test
    public void sortOrdersTheChannelsAndIsKept() {
        ChannelLiveActivity live = openLive();
        // The sort dialog reuses bt_save_password as its confirm button.
        live.findViewById(R.id.itemSort).performClick();
        Dialog sort = latestDialog();
        sort.findViewById(R.id.rb_ztoa).performClick();
        sort.findViewById(R.id.bt_save_password).performClick();
        assertFalse(sort.isShowing());
        assertEquals(List.of("Sport Two", "Sport One", "Night Club TV", "News Two", "News One", "Music Box"), channelNames(live));
        openCategory(live, "News");
        // The Z-to-A choice stays in force in another category: News lists News Two, News One,
        // Music Box.
        assertEquals(List.of("News Two", "News One", "Music Box"), channelNames(live));

        live.findViewById(R.id.itemSort).performClick();
        Dialog normal = latestDialog();
        normal.findViewById(R.id.rb_normal).performClick();
        normal.findViewById(R.id.bt_save_password).performClick();
        // The normal choice restores the panel's order.
        assertEquals(List.of("News One", "News Two", "Music Box"), channelNames(live));
    }

    @Test
    public void feedbackOnAChannelReachesThePanel() {
        ChannelLiveActivity live = openLive();
        // Feedback count snapshot; the entry this test sends is read at index before.
        int before = AppHarness.panel.feedback().size();
        channelRow(live, "Sport One").itemView.performLongClick();
        latestDialog().findViewById(R.id.itemFeedback).performClick();
        Dialog form = latestDialog();
        // Without a chosen reason, submitting only shows a toast and the panel receives nothing.
        form.findViewById(R.id.btnSubmit).performClick();
        assertEquals(live.getString(R.string.player_select_reason), ShadowToast.getTextOfLatestToast());
        assertEquals(before, AppHarness.panel.feedback().size());

        form.findViewById(R.id.txtReason).performClick();
        RecyclerView reasons = latestDialog().findViewById(R.id.reasonsRecycler);
        // Row 1 of the reasons list is sent as "down"; stream_id 103 is Sport One, the channel
        // long-clicked.
        AppHarness.row(reasons, 1).itemView.performClick();
        form.findViewById(R.id.btnSubmit).performClick();
        assertTrue(AppHarness.waitUntil(() -> AppHarness.panel.feedback().size() > before, 10000));
        Map<String, String> sent = AppHarness.panel.feedback().get(before);
        assertEquals("down", sent.get("reason"));
        assertEquals("live", sent.get("type"));
        assertEquals("103", sent.get("stream_id"));
        assertEquals("demo", sent.get("username"));
    }

    @Test
    public void theMenuOpensSettingsReloadHomeAndLogsOut() {
        ChannelLiveActivity live = openLive();
        live.findViewById(R.id.itemSettings).performClick();
        assertEquals(SettingActivity.class.getName(), AppHarness.nextStarted(live).getComponent().getClassName());
        live.findViewById(R.id.itemHome).performClick();
        assertEquals(NewDashboardActivity.class.getName(), AppHarness.nextStarted(live).getComponent().getClassName());
        live.findViewById(R.id.itemRefreshAll).performClick();
        Intent reload = AppHarness.nextStarted(live);
        assertEquals(SplashActivity.class.getName(), reload.getComponent().getClassName());
        // Refresh goes back through SplashActivity with isFromLogin true.
        assertTrue(reload.getBooleanExtra("isFromLogin", false));

        live.findViewById(R.id.itemLogout).performClick();
        // Confirming logout opens the account list and clears the saved username to "".
        latestDialog().findViewById(R.id.btn_yes).performClick();
        Intent accounts = AppHarness.awaitStarted(live, 2000);
        assertEquals(AllUsersListActivity.class.getName(), accounts.getComponent().getClassName());
        assertEquals("", PrefsHolder.getInstance(live).prefs.getString("username", ""));
    }

    @Test
    public void aLargeProviderLoadsACategorysChannelsFromThePanelWhenOpened() {
        // Setting mob_load_each before signing in makes opening a category fetch its channels from
        // the panel, here with category_id=1 for News.
        AppConfig.provider.get(AppHarness.context()).prefs.edit().putBoolean("mob_load_each", true).apply();
        ChannelLiveActivity live = openLive(AppHarness.signInWithoutContentDialog());
        int before = AppHarness.panel.requests().size();
        openCategory(live, "News");
        assertTrue(AppHarness.waitUntil(() -> channelNames(live).size() == 3, 10000));
        assertEquals(List.of("News One", "News Two", "Music Box"), channelNames(live));
        assertTrue(AppHarness.requestsSince(before).stream()
                .anyMatch(r -> r.contains("action=get_live_streams&category_id=1")));
    }
}
