/*
 * Robolectric tests of the TV guide: signing in with or without the guide through the content
 * dialog, reading a channel's programmes in EpgCategoryActivity, and adding, editing, deleting and
 * failing XMLTV sources on EpgSourcesActivity. They also cover assigning a guide channel from the
 * live screen's long-press menu and refreshing the guide from catch-up. Sources are added by URL
 * or as a picked file, both serving the panel's /epg/source.xml. The static helpers are shared,
 * and they also call into CatchupTest and LiveTest for row lookup, settling and collecting titles
 * across day chips.
 */
package com.belsatec.player;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.belsatec.player.Activities.CatchUpActivity;
import com.belsatec.player.Activities.ChannelLiveActivity;
import com.belsatec.player.Activities.EpgCategoryActivity;
import com.belsatec.player.Activities.EpgSourcesActivity;
import com.belsatec.player.Activities.SplashActivity;
import com.belsatec.player.GetterSetter.EpgSource;

import unnamed.DashboardFocusGroup;
import unnamed.EpgSourceManager;

@RunWith(RobolectricTestRunner.class)
public class EpgTest {
    /**
     * The panel's record of a guide download; each test checks for it in what
     * AppHarness.requestsSince returns after a sign-in or reload.
     */
    static final String XMLTV = "GET /xmltv.php?username=demo&password=demo123";

    /** Signs in as demo, choosing in the content dialog whether the TV guide is loaded too. */
    static Activity signIn(boolean withGuide) {
        // signInToSplash leaves the app on the splash screen; loadContent then answers its content
        // dialog.
        return loadContent(AppHarness.signInToSplash("demo", "demo123"), withGuide);
    }

    static Activity loadContent(Activity splash, boolean withGuide) {
        // Waits up to 20 s for the content dialog to show; the loading that follows may take up to
        // 60 s.
        AppHarness.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 20000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Clicking the guide row flips its checkbox, so it is clicked only when the box differs
        // from the wanted state.
        if (withGuide != ((android.widget.CheckBox) dialog.findViewById(R.id.cb_epg)).isChecked()) {
            dialog.findViewById(R.id.item_epg).performClick();
        }
        dialog.findViewById(R.id.btnLoad).performClick();
        return AppHarness.launch(AppHarness.awaitStarted(splash, 60000));
    }

    static EpgCategoryActivity openGuide(Activity dashboard) {
        // Idles for the dashboard's hold time so an earlier tile click cannot block this guide
        // click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(DashboardFocusGroup.HOLD_MILLIS));
        dashboard.findViewById(R.id.epg).performClick();
        Intent started = AppHarness.awaitStarted(dashboard, 5000);
        assertNotNull(started);
        EpgCategoryActivity guide = AppHarness.launch(started);
        CatchupTest.settle();
        return guide;
    }

    static List<String> programmesOf(EpgCategoryActivity guide, String channel) {
        // Opens the channel, then waits for either programme rows or the no-record text. The
        // returned titles are gathered over every day chip, so programmes on later days count.
        CatchupTest.row(guide.streamsRecycler, R.id.tv_channel_name, channel).performClick();
        AppHarness.waitUntil(() -> guide.epgDetailsRecycler.getChildCount() > 0
                || guide.noRecordText.getVisibility() == View.VISIBLE, 10000);
        CatchupTest.settle();
        return CatchupTest.titlesOfAllDays(guide.dayChips, guide.dayScroll, guide.epgAdapter);
    }

    static Dialog addSourceByUrl(EpgSourcesActivity screen, String name, String url) {
        // The add button differs with the empty state: btnAddNew2 while no source is stored,
        // btnAddNew otherwise.
        View add = screen.findViewById(R.id.emptyState).getVisibility() == View.VISIBLE
                ? screen.findViewById(R.id.btnAddNew2) : screen.findViewById(R.id.btnAddNew);
        add.performClick();
        // Item 0 of the chooser is adding by URL; the file test uses item 1 for a local file.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        CatchupTest.settle();
        Dialog dialog = screen.editDialog;
        ((EditText) dialog.findViewById(R.id.et_source_name)).setText(name);
        ((EditText) dialog.findViewById(R.id.et_epg_url)).setText(url);
        // Returns as soon as update is clicked; callers wait for the toast or for the dialog to
        // close.
        dialog.findViewById(R.id.bt_update).performClick();
        return dialog;
    }

    @Test
    public void tvGuideShowsWhatIsOnNowAndNext() {
        // The request count before sign-in lets requestsSince see only what this sign-in fetched.
        int before = AppHarness.panelWithSavedBaseUrl().requests().size();
        Activity dashboard = signIn(true);
        assertTrue(AppHarness.requestsSince(before).contains(XMLTV));
        EpgCategoryActivity guide = openGuide(dashboard);
        assertEquals(asList("News at the Hour", "Evening Debate", "Late News"), programmesOf(guide, "News One"));
        // When day chips are shown, the first day is chosen so the row of "News at the Hour" is on
        // screen.
        if (guide.dayScroll.getVisibility() == View.VISIBLE) {
            guide.dayChips.getChildAt(0).performClick();
            CatchupTest.settle();
        }
        View first = CatchupTest.row(guide.epgDetailsRecycler, R.id.tv_epg_title, "News at the Hour");
        // The first programme carries the now marker, and the second row, when present, does not.
        assertEquals(View.VISIBLE, first.findViewById(R.id.tv_epg_now).getVisibility());
        if (guide.epgDetailsRecycler.getChildCount() > 1) {
            assertEquals(View.GONE, guide.epgDetailsRecycler.getChildAt(1).findViewById(R.id.tv_epg_now).getVisibility());
        }
    }

    @Test
    public void anXmltvSourceAddedByUrlIsStoredAndShowsItsProgrammesForTheChannelsMappedToIt() {
        int before = AppHarness.panelWithSavedBaseUrl().requests().size();
        Activity dashboard = signIn(false);
        // Signing in without the guide must make no guide request and leave News One with no
        // programmes.
        assertFalse(AppHarness.requestsSince(before).contains(XMLTV));
        assertTrue(programmesOf(openGuide(dashboard), "News One").isEmpty());

        EpgSourcesActivity screen = AppHarness.launch(new Intent(dashboard, EpgSourcesActivity.class));
        String url = AppHarness.panel.baseUrl() + "/epg/source.xml";
        Dialog dialog = addSourceByUrl(screen, "Panel guide", url);
        // The toast reports five channels mapped automatically, after which the dialog must be
        // closed and exactly one source stored with the given URL.
        assertTrue(AppHarness.waitUntil(() -> "5 channels mapped automatically".equals(ShadowToast.getTextOfLatestToast()), 15000));
        assertFalse(dialog.isShowing());
        List<EpgSource> stored = EpgSourceManager.getInstance(screen).loadSources();
        assertEquals(1, stored.size());
        assertEquals(url, stored.get(0).getUrl());
        assertTrue(AppHarness.visibleTexts(screen).containsAll(asList("Panel guide", url)));
        // The assignment store maps key epg_101_source to the new source's name.
        assertEquals("Panel guide", screen.getSharedPreferences("EPG_ASSIGNMENTS", 0).getString("epg_101_source", ""));

        // The guide is opened again after adding the source; News One must now show the source's
        // programmes and not "World Today".
        List<String> programmes = programmesOf(openGuide(dashboard), "News One");
        assertTrue(programmes.toString(), programmes.containsAll(asList("News at the Hour", "Evening Debate", "Late News")));
        assertFalse(programmes.contains("World Today"));
    }

    @Test
    public void aChannelAssignedFromTheLiveMenuShowsTheProgrammesOfTheSourceChannelChosen() {
        Activity dashboard = signIn(false);
        EpgSourcesActivity screen = AppHarness.launch(new Intent(dashboard, EpgSourcesActivity.class));
        addSourceByUrl(screen, "Panel guide", AppHarness.panel.baseUrl() + "/epg/source.xml");
        assertTrue(AppHarness.waitUntil(() -> !screen.editDialog.isShowing(), 15000));

        ChannelLiveActivity live = LiveTest.openLive(dashboard);
        CatchupTest.settle();
        // Long-pressing Sport Two opens its menu; assigning a guide offers the stored sources, and
        // item 0 is the only one added.
        CatchupTest.row(live.channelRecycler, R.id.tv_channel_name, "Sport Two").performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.itemAssignEpg).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        RecyclerView channels = ShadowDialog.getLatestDialog().findViewById(R.id.rv_epg_channels);
        assertTrue(AppHarness.waitUntil(() -> channels.getChildCount() > 0, 10000));
        // Choosing sportone.tv must store it under epg_104_channel, and Sport Two's guide must
        // then show programmes from that source channel.
        CatchupTest.row(channels, R.id.tv_epg_channel_id, "sportone.tv").performClick();
        assertEquals("sportone.tv", live.getSharedPreferences("EPG_ASSIGNMENTS", 0).getString("epg_104_channel", ""));

        List<String> programmes = programmesOf(openGuide(dashboard), "Sport Two");
        assertTrue(programmes.toString(), programmes.containsAll(asList("Football Tonight", "Sports Roundup")));
    }

    @Test
    public void anXmltvFilePickedOnTheSourcesScreenIsImportedAndMapped() throws IOException {
        Activity dashboard = AppHarness.signInToDashboard("demo", "demo123");
        EpgSourcesActivity screen = AppHarness.launch(new Intent(dashboard, EpgSourcesActivity.class));
        Uri file = Uri.parse("content://com.example.files/guide.xml");
        // The panel's guide bytes are registered under a content URI, so the picked file has the
        // same content as the URL source.
        try (InputStream in = new URL(AppHarness.panel.baseUrl() + "/epg/source.xml").openStream()) {
            shadowOf(screen.getContentResolver()).registerInputStream(file, new ByteArrayInputStream(in.readAllBytes()));
        }
        screen.findViewById(R.id.btnAddNew2).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        AlertDialog nameDialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(nameDialog).getView()).setText("My file");
        nameDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        CatchupTest.settle();
        // Naming the file source must start an ACTION_OPEN_DOCUMENT picker; the test answers it
        // with the registered URI.
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.getAction());
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(file));
        assertTrue(AppHarness.waitUntil(() -> "5 channels mapped automatically".equals(ShadowToast.getTextOfLatestToast()), 15000));
        List<EpgSource> stored = EpgSourceManager.getInstance(screen).loadSources();
        assertEquals(1, stored.size());
        assertEquals("My file", stored.get(0).getName());
        // A file source is stored with the text "Local file" in place of a URL.
        assertEquals("Local file", stored.get(0).getUrl());
    }

    @Test
    public void aStoredSourceIsRenamedByEditAndRemovedByDelete() {
        Activity dashboard = AppHarness.signInToDashboard("demo", "demo123");
        EpgSourcesActivity screen = AppHarness.launch(new Intent(dashboard, EpgSourcesActivity.class));
        String url = AppHarness.panel.baseUrl() + "/epg/source.xml";
        addSourceByUrl(screen, "Panel guide", url);
        assertTrue(AppHarness.waitUntil(() -> !screen.editDialog.isShowing(), 15000));
        CatchupTest.settle();
        RecyclerView cards = screen.findViewById(R.id.rvEpgSources);
        // Editing prefills the stored URL; only the name is changed, and exactly one source must
        // remain, renamed.
        CatchupTest.row(cards, R.id.tvSourceName, "Panel guide").findViewById(R.id.btnEdit).performClick();
        Dialog dialog = screen.editDialog;
        assertEquals(url, ((EditText) dialog.findViewById(R.id.et_epg_url)).getText().toString());
        ((EditText) dialog.findViewById(R.id.et_source_name)).setText("Evening guide");
        dialog.findViewById(R.id.bt_update).performClick();
        assertTrue(AppHarness.waitUntil(() -> !dialog.isShowing(), 15000));
        List<EpgSource> stored = EpgSourceManager.getInstance(screen).loadSources();
        assertEquals(1, stored.size());
        assertEquals("Evening guide", stored.get(0).getName());

        CatchupTest.settle();
        CatchupTest.row(cards, R.id.tvSourceName, "Evening guide").findViewById(R.id.btnDelete).performClick();
        // Delete asks for confirmation; after it no source is stored and the empty state shows
        // again.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        CatchupTest.settle();
        assertTrue(EpgSourceManager.getInstance(screen).loadSources().isEmpty());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.emptyState).getVisibility());
    }

    @Test
    public void aSourceWithAnUnreachableUrlShowsItsErrorAndIsNotStored() throws IOException {
        Activity dashboard = AppHarness.signInToDashboard("demo", "demo123");
        EpgSourcesActivity screen = AppHarness.launch(new Intent(dashboard, EpgSourcesActivity.class));
        // StartTest.closedPort supplies a local port the download cannot connect to.
        Dialog dialog = addSourceByUrl(screen, "Broken", "http://127.0.0.1:" + StartTest.closedPort() + "/guide.xml");
        assertTrue(AppHarness.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().startsWith("Error downloading EPG"), 15000));
        // After the error toast the dialog stays open with its form shown and progress hidden, and
        // nothing is stored.
        assertTrue(dialog.isShowing());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.contentLayout).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.progressBar).getVisibility());
        assertTrue(EpgSourceManager.getInstance(screen).loadSources().isEmpty());
    }

    @Test
    public void refreshingTheTvGuideFromCatchUpLoadsTheGuideAgain() {
        Activity dashboard = signIn(true);
        dashboard.findViewById(R.id.catch_up).performClick();
        CatchUpActivity catchUp = AppHarness.launch(AppHarness.awaitStarted(dashboard, 5000));
        // The request count is taken after catch-up opens, so only the refresh's own requests are
        // checked.
        int before = AppHarness.panel.requests().size();
        catchUp.itemRefreshTvGuide.performClick();
        Intent started = AppHarness.awaitStarted(catchUp, 3000);
        assertEquals(SplashActivity.class.getName(), started.getComponent().getClassName());
        // Refreshing from catch-up must start the splash with isFromLogin set; loading with the
        // guide must then download xmltv.php again.
        assertTrue(started.getBooleanExtra("isFromLogin", false));
        loadContent(AppHarness.launch(started), true);
        assertTrue(AppHarness.requestsSince(before).contains(XMLTV));
    }
}
