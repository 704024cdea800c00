package com.belsatec.player;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.belsatec.player.Activities.CatchUpActivity;
import com.belsatec.player.Activities.VideoViewActivity;
import com.belsatec.player.GetterSetter.StreamDetailsGetterSetter;

import unnamed.AppConfig;
import unnamed.StreamHolder;

/**
 * Each test runs in a new application, and AppHarness.context resets the app's statics on its
 * first call.
 */
@RunWith(RobolectricTestRunner.class)
public class CatchupTest {

    /** The texts of one view id in the rows a list shows. */
    static List<String> rowTexts(RecyclerView list, int id) {
        List<String> out = new ArrayList<>();
        // Only rows currently laid out as children are read, so off-screen rows are missing from
        // the result.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(id);
            out.add(text.getText().toString());
        }
        return out;
    }

    /**
     * Returns the first laid-out row whose text under that id matches exactly; otherwise the error
     * lists the texts that were found.
     */
    static View row(RecyclerView list, int id, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView view = list.getChildAt(i).findViewById(id);
            if (text.equals(view.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(text + " not in " + rowTexts(list, id));
    }

    static void settle() {
        // A condition that never holds makes waitUntil run the looper for the full 200 ms, so
        // posted and delayed work from the last click can finish.
        AppHarness.waitUntil(() -> false, 200);
    }

    /** Every programme title the list holds, a day chip at a time when there are chips. */
    static List<String> titlesOfAllDays(LinearLayout chips, View chipStrip, StreamHolder list) {
        List<String> titles = new ArrayList<>();
        // Without a visible chip strip, the list holds a single set of programmes and is read
        // once.
        if (chipStrip.getVisibility() != View.VISIBLE) {
            titles.addAll(titles(list));
            return titles;
        }
        for (int i = 0; i < chips.getChildCount(); i++) {
            // The titles are read after each chip's click has settled.
            chips.getChildAt(i).performClick();
            settle();
            titles.addAll(titles(list));
        }
        return titles;
    }

    static List<String> titles(StreamHolder list) {
        List<String> titles = new ArrayList<>();
        // Reads the adapter's entries directly, so rows that are not laid out count as well.
        for (Object entry : list.entries) {
            titles.add(((StreamDetailsGetterSetter) entry).getTitle());
        }
        return titles;
    }

    static String timeshiftStart(long epochSeconds) {
        // Formats epoch seconds as year-month-day:hour-minute in UTC, the form the expected
        // timeshift path uses.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd:HH-mm", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(epochSeconds * 1000L);
    }

    @Test
    public void catchUpListsArchiveChannelsByCategoryAndPlaysAPastProgrammeFromItsStart() {
        Activity dashboard = AppHarness.signInToDashboard("demo", "demo123");
        dashboard.findViewById(R.id.catch_up).performClick();
        CatchUpActivity catchUp = AppHarness.launch(AppHarness.awaitStarted(dashboard, 5000));
        settle();
        // Three fixed entries are expected before the panel's two categories.
        assertEquals(asList("All", "Favourites", "Recently watched", "News", "Sports"),
                rowTexts(catchUp.categoriesRecycler, R.id.category_name));
        assertEquals(asList("News One", "Sport One"), rowTexts(catchUp.streamsRecycler, R.id.tv_channel_name));
        // Choosing Sports narrows the channels to that category, and choosing All brings both
        // back.
        row(catchUp.categoriesRecycler, R.id.category_name, "Sports").performClick();
        settle();
        assertEquals(asList("Sport One"), rowTexts(catchUp.streamsRecycler, R.id.tv_channel_name));
        row(catchUp.categoriesRecycler, R.id.category_name, "All").performClick();
        settle();
        assertEquals(asList("News One", "Sport One"), rowTexts(catchUp.streamsRecycler, R.id.tv_channel_name));

        // A mark in the panel's request log, so later checks see only the requests made after this
        // point.
        int before = AppHarness.panel.requests().size();
        // The current hour is taken before and after loading, because it can roll over in between;
        // for example, 7300 s truncates to 7200 s.
        long hourBefore = System.currentTimeMillis() / 1000 / 3600 * 3600;
        row(catchUp.streamsRecycler, R.id.tv_channel_name, "News One").performClick();
        assertTrue(AppHarness.waitUntil(() -> catchUp.epgRecycler.getChildCount() > 0
                && catchUp.dayScroll.getVisibility() == View.VISIBLE, 10000));
        long hourAfter = System.currentTimeMillis() / 1000 / 3600 * 3600;
        // Loading the guide requests the simple data table for stream 101 with the signed-in
        // credentials.
        assertTrue(AppHarness.requestsSince(before).contains(
                "GET /player_api.php?username=demo&password=demo123&action=get_simple_data_table&stream_id=101"));
        assertEquals(View.VISIBLE, catchUp.dayScroll.getVisibility());
        assertEquals(2, catchUp.dayChips.getChildCount());
        // Four titles are expected across both days, compared after sorting.
        List<String> titles = titlesOfAllDays(catchUp.dayChips, catchUp.dayScroll, catchUp.epgAdapter);
        Collections.sort(titles);
        assertEquals(asList("Business Hour", "Morning Report", "World Today", "Yesterday Briefing"), titles);

        // Steps through the chips until the day holding Business Hour is shown, because the row
        // helper only finds laid-out rows.
        for (int i = 0; i < catchUp.dayChips.getChildCount(); i++) {
            catchUp.dayChips.getChildAt(i).performClick();
            settle();
            if (titles(catchUp.epgAdapter).contains("Business Hour")) {
                break;
            }
        }
        row(catchUp.epgRecycler, R.id.tv_epg_title, "Business Hour").performClick();
        Intent play = AppHarness.awaitStarted(catchUp, 3000);
        assertNotNull(play);
        assertEquals(VideoViewActivity.class.getName(), play.getComponent().getClassName());
        String url = play.getStringExtra("url");
        // Expected URL: the base, the credentials, the fixed segment 60, a start time and the
        // stream id with .ts.
        String base = AppHarness.panel.baseUrl() + "/timeshift/demo/demo123/60/";
        // Business Hour is expected to start one hour before the current hour, and either hour
        // reading is accepted; for example, hourBefore 7200 gives a start of 3600 s.
        Set<String> expected = new HashSet<>(asList(base + timeshiftStart(hourBefore - 3600) + "/101.ts",
                base + timeshiftStart(hourAfter - 3600) + "/101.ts"));
        assertTrue(url, expected.contains(url));
        // urlAlt is the same URL with the .m3u8 extension.
        assertEquals(url.replace(".ts", ".m3u8"), play.getStringExtra("urlAlt"));
        assertEquals("Business Hour", play.getStringExtra("title"));

        int beforePlay = AppHarness.panel.requests().size();
        VideoViewActivity video = AppHarness.launch(play);
        // The panel logs each request as method plus path, so the base URL is stripped off.
        String path = "GET " + url.substring(AppHarness.panel.baseUrl().length());
        // Starting the player must fetch exactly that timeshift path.
        assertTrue(AppHarness.waitUntil(() -> AppHarness.requestsSince(beforePlay).contains(path), 10000));
        assertEquals("Business Hour", video.titleView.getText().toString());
    }

    @Test
    public void catchUpPlaybackStopsBehindTheVpnAlertWhileABlockedAppIsInstalled() {
        AppHarness.panelWithSavedBaseUrl();
        Context context = AppHarness.context();
        // Switches VPN detection on in the app's prefs, with two blocked packages and a custom
        // alert title.
        AppConfig.provider.get(context).prefs.edit().putBoolean("vpn_detection_enabled", true)
                .putStringSet("blocked_packages", new HashSet<>(asList("com.example.tunnel", "com.example.proxy")))
                .putString("vpn_alert_title", "VPN detected").apply();
        PackageInfo tunnel = new PackageInfo();
        tunnel.packageName = "com.example.tunnel";
        // Installs one of the blocked packages in the shadow package manager.
        shadowOf(context.getPackageManager()).installPackage(tunnel);
        Intent intent = new Intent(context, VideoViewActivity.class)
                .putExtra("url", AppHarness.panel.baseUrl() + "/timeshift/demo/demo123/60/2024-01-01:10-00/101.ts")
                .putExtra("title", "Business Hour");
        // The player is opened directly rather than through catch-up, with a timeshift URL.
        VideoViewActivity video = AppHarness.launch(intent);

        // After each connectivity broadcast, the test waits for the alert state it expects to
        // follow.
        context.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        assertTrue(AppHarness.waitUntil(() -> video.pendingDialog != null && video.pendingDialog.isShowing(), 3000));
        assertEquals("VPN detected", ((TextView) video.pendingDialog.findViewById(R.id.txtTitle)).getText().toString());

        // Removing the only installed blocked package must hide the alert after the next
        // broadcast.
        shadowOf(context.getPackageManager()).deletePackage("com.example.tunnel");
        context.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        assertTrue(AppHarness.waitUntil(() -> !video.pendingDialog.isShowing(), 3000));

        PackageInfo proxy = new PackageInfo();
        proxy.packageName = "com.example.proxy";
        // Installing the other blocked package must show the same pendingDialog again.
        shadowOf(context.getPackageManager()).installPackage(proxy);
        context.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        assertTrue(AppHarness.waitUntil(() -> video.pendingDialog.isShowing(), 3000));
        // The close-app button must finish the player activity.
        video.pendingDialog.findViewById(R.id.btnCloseApp).performClick();
        assertTrue(video.isFinishing());
    }
}
