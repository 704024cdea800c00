/*
 * Drives the app end to end under Robolectric against the local PanelServer. It signs in through
 * AppHarness, opens movie or series screens and presses download, then polls the engine held in
 * AppUtils2.fetch until a download reaches the wanted status. Files on disk are checked by path,
 * by length and by single bytes compared with PanelServer.mediaByte, so content is proven without
 * reading whole files. The downloads screens are reached through Settings, and their fragments are
 * read directly for lists, counters and dialogs. Every test relies on the @Before reset for a new
 * engine and on the @After cleanup to delete what is left.
 */
package com.belsatec.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.provider.OpenableColumns;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.belsatec.player.Activities.MovieStreamActivity;
import com.belsatec.player.Activities.SettingActivity;
import com.belsatec.player.CustomPlayerUI.PlayerActivity;
import com.belsatec.player.Fragments.DownloadedMoviesFragment;
import com.belsatec.player.Fragments.DownloadedSeriesFragment;
import com.belsatec.player.Fragments.DownloadingMoviesFragment;
import com.belsatec.player.fetch.fetch2.Fetch;

import panel.PanelServer;

import unnamed.AppConfig;
import unnamed.AppUtils2;
import unnamed.DatabaseHelper2;
import unnamed.Download;
import unnamed.DownloadStatus;
import unnamed.SharedPrefsProvider;

/** The downloads jobs: movie and episode downloads from the stand-in panel, the downloads screens, the rules. */
@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {
    /**
     * Byte length of every finished download in these tests. It is larger than the 1 << 20 bytes
     * the pause test waits for, so a pause lands partway through the file. LARGE - 1 is the offset
     * of the last byte.
     */
    private static final long LARGE = 17825792L;

    /** The engine is one per process: each test starts it again on its own fresh app. */
    @Before
    public void freshEngine() throws Exception {
        // Clears the engine's static instance field through reflection, so the next request builds
        // a new engine for this test's application instead of reusing one from an earlier test.
        java.lang.reflect.Field instance = Fetch.Impl.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // AppUtils2.fetch is nulled too, so stopDownloads sees no engine unless this test makes
        // one.
        AppUtils2.fetch = null;
        // commit() writes synchronously, so allowed_downloads is already true when the test body
        // starts.
        AppConfig.provider.get(AppHarness.context()).prefs.edit().putBoolean("allowed_downloads", true).commit();
    }

    /** Stops what a test left running, so that no transfer outlives its test. */
    @After
    public void stopDownloads() {
        // Runs only when the test created an engine, since downloads() queries that engine.
        if (AppUtils2.fetch != null) {
            // Deletes each remaining download by its id, whatever its status.
            for (Object download : downloads()) {
                AppUtils2.fetch.delete(((Download) download).getId());
            }
            // Waits up to 5 s for the deletes to show as an empty list. The result is not
            // asserted, so a slow cleanup does not fail the test.
            AppHarness.waitUntil(() -> downloads().isEmpty(), 5000);
        }
    }

    /** Movie details download into the app's folder; Settings, Downloads, Movies lists it to play, rename and delete. */
    @Test
    public void aMovieDownloadsFromItsDetailsAndIsListedPlayedRenamedAndDeleted() throws Exception {
        Activity dashboard = AppHarness.signInToDashboard("demo", "demo123");
        Activity details = movieDetails(dashboard, "Drama", "Letters Home");
        // The details screen reports the request with the queued toast right away, before any
        // bytes arrive.
        details.findViewById(R.id.tv_download).performClick();
        assertEquals(details.getString(R.string.download_status_queued), ShadowToast.getTextOfLatestToast());
        // Waits up to 60 s for movie 204 to complete; the engine's record supplies the file path
        // on disk.
        File file = new File(awaitDownload(204, DownloadStatus.COMPLETED, 60000).getFile());
        // The movie lands under the app's external Download folder in Movies/<category>/, named by
        // its id (204.mp4) rather than its title.
        assertEquals(new File(details.getExternalFilesDir("Download"), "Belsatec Player/Movies/Drama/204.mp4"), file);
        assertEquals(LARGE, file.length());
        // The last byte must equal what the panel serves at offset LARGE - 1, proving the tail was
        // written byte-exact.
        assertEquals(PanelServer.mediaByte(204, LARGE - 1), byteAt(file, LARGE - 1));

        FragmentActivity screen = downloadsScreen(dashboard, R.id.cdMovies);
        DownloadedMoviesFragment downloaded = fragment(screen, DownloadedMoviesFragment.class);
        View row = row(downloaded.moviesRecycler, "Letters Home");
        // The counter of the downloaded tab shows one file.
        assertEquals("1", downloaded.totalDownloadText.getText().toString());

        row.performClick();
        Intent play = AppHarness.awaitStarted(screen, 2000);
        assertEquals(PlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("file://" + file.getPath(), ((PlayerActivity) AppHarness.launch(play)).streamUrl);
        // The same row is clicked again once an external player is chosen under the movieValue
        // key.
        playsInAnExternalPlayer(screen, row, "movieValue", file);

        // Renaming goes through the fragment's dialog d. The name is typed without an extension,
        // and the file gets .mp4 in the same folder.
        row.findViewById(R.id.btn_rename).performClick();
        ((EditText) downloaded.d.findViewById(R.id.edtFileName)).setText("Letters Home 2023");
        downloaded.d.findViewById(R.id.btnSubmit).performClick();
        File renamed = new File(file.getParentFile(), "Letters Home 2023.mp4");
        assertTrue(renamed.exists());
        assertFalse(file.exists());
        row = row(downloaded.moviesRecycler, "Letters Home 2023");

        // Deleting needs the confirmation's yes; the file, the row and the empty list's text are
        // then checked in turn.
        row.findViewById(R.id.btn_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        assertFalse(renamed.exists());
        assertEquals(0, downloaded.moviesRecycler.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, downloaded.noDownloadedText.getVisibility());
    }

    /** A season's episode downloads into Series/category/series/season; the series tab walks there to play, rename and delete. */
    @Test
    public void anEpisodeDownloadsFromItsSeasonAndIsListedPlayedRenamedAndDeleted() throws Exception {
        Activity dashboard = AppHarness.signInToDashboard("demo", "demo123");
        Activity seasons = officeDaysSeasons(dashboard);
        // The download button sits inside the episode's row of the season screen's list.
        row(seasons.findViewById(R.id.channel_rcv), "Office Days S01E03").findViewById(R.id.btnDownload).performClick();
        assertEquals(seasons.getString(R.string.download_status_queued), ShadowToast.getTextOfLatestToast());
        // The episode is tracked under id 30103, which awaitDownload finds as /30103. in the URL.
        File file = new File(awaitDownload(30103, DownloadStatus.COMPLETED, 60000).getFile());
        // Episodes go to Series/<category>/<series>/<season>/ and, unlike movies, are named after
        // the episode title.
        assertEquals(new File(seasons.getExternalFilesDir("Download"),
                "Belsatec Player/Series/Comedy/Office Days/S01/Office Days S01E03.mp4"), file);
        assertEquals(LARGE, file.length());
        // A folder beside the seasons whose name is no season number is passed over.
        assertTrue(new File(file.getParentFile().getParentFile(), "Extras").mkdir());

        FragmentActivity screen = downloadsScreen(dashboard, R.id.cdSeries);
        DownloadedSeriesFragment downloaded = fragment(screen, DownloadedSeriesFragment.class);
        // The counter is 1 even though the Extras folder was just added beside S01.
        assertEquals("1", downloaded.totalDownloadText.getText().toString());
        // Each click moves the path list one level down, so the next name is searched in the same
        // recycler.
        row(downloaded.seriesPathRecycler, "Comedy").performClick();
        row(downloaded.seriesPathRecycler, "Office Days").performClick();
        row(downloaded.seriesPathRecycler, "S01").performClick();
        // The episodes list shows the file name with its extension.
        View row = row(downloaded.episodesRecycler, "Office Days S01E03.mp4");

        row.performClick();
        Intent play = AppHarness.awaitStarted(screen, 2000);
        assertEquals(PlayerActivity.class.getName(), play.getComponent().getClassName());
        // Unlike movies, the episode reaches the player through extras: type is "downloaded" and
        // name holds the full file path.
        assertEquals("downloaded", play.getStringExtra("type"));
        assertEquals(file.getPath(), play.getStringExtra("name"));
        // For series the external player is chosen under the seriesValue key.
        playsInAnExternalPlayer(screen, row, "seriesValue", file);

        row.findViewById(R.id.btn_rename).performClick();
        ((EditText) downloaded.d.findViewById(R.id.edtFileName)).setText("Team lunch");
        downloaded.d.findViewById(R.id.btnSubmit).performClick();
        File renamed = new File(file.getParentFile(), "Team lunch.mp4");
        assertTrue(renamed.exists());
        row = row(downloaded.episodesRecycler, "Team lunch.mp4");

        // Deleting needs the confirmation's yes, after which the file and the episode row are
        // gone.
        row.findViewById(R.id.btn_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        assertFalse(renamed.exists());
        assertEquals(0, downloaded.episodesRecycler.getAdapter().getItemCount());
    }

    /**
     * The downloading tab pauses a running download; resumed while the panel refuses the account it fails, and
     * its retry goes on from the bytes kept on disk.
     */
    @Test
    public void pauseResumeAndRetryKeepTheBytesOnDisk() throws Exception {
        Activity dashboard = AppHarness.signInToDashboard("demo", "demo123");
        FragmentActivity screen = downloadsScreen(dashboard, R.id.cdMovies);
        DownloadingMoviesFragment downloading = fragment(screen, DownloadingMoviesFragment.class);
        // Before anything is queued, the downloading tab shows its empty text.
        assertEquals(View.VISIBLE, downloading.noDownloadingText.getVisibility());
        movieDetails(dashboard, "Drama", "Letters Home").findViewById(R.id.tv_download).performClick();
        // Only 5 s here, since the download just needs to start.
        File file = new File(awaitDownload(204, DownloadStatus.DOWNLOADING, 5000).getFile());
        // Waits for more than 1 << 20 = 1048576 bytes on disk, so the pause comes after real
        // progress.
        assertTrue(AppHarness.waitUntil(() -> file.length() > 1 << 20, 5000));
        View row = row((RecyclerView) downloading.getView().findViewById(R.id.recyclerView), "Letters Home.mp4");
        assertEquals("Downloading", ((TextView) row.findViewById(R.id.downloadStatus)).getText().toString());
        row.findViewById(R.id.pauseButton).performClick();
        awaitDownload(204, DownloadStatus.PAUSED, 5000);
        // A waitUntil whose condition is never true just lets 500 ms pass. The length is read
        // after one such wait and compared after another, so any write after the pause would show
        // as a change.
        AppHarness.waitUntil(() -> false, 500);
        long kept = file.length();
        AppHarness.waitUntil(() -> false, 500);
        assertEquals(kept, file.length());
        // The paused file must still be partial for the resume and retry steps to mean anything.
        assertTrue(kept < LARGE);
        row = row((RecyclerView) downloading.getView().findViewById(R.id.recyclerView), "Letters Home.mp4");
        assertEquals("Paused", ((TextView) row.findViewById(R.id.downloadStatus)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.resumeButton).getVisibility());

        // The panel now refuses the account, so the resumed transfer fails. The finally block sets
        // the account back to Active whether or not the wait succeeds.
        AppHarness.panel.setAccountStatus("demo", "Banned");
        try {
            row.findViewById(R.id.resumeButton).performClick();
            awaitDownload(204, DownloadStatus.FAILED, 10000);
        } finally {
            AppHarness.panel.setAccountStatus("demo", "Active");
        }
        // The failed transfer neither truncated nor extended the kept bytes.
        assertEquals(kept, file.length());
        row = row((RecyclerView) downloading.getView().findViewById(R.id.recyclerView), "Letters Home.mp4");
        assertEquals("Failed", ((TextView) row.findViewById(R.id.downloadStatus)).getText().toString());

        // Byte 0 is overwritten with the bitwise complement of what the panel serves there, which
        // can never equal it. For example, a panel byte of 0x12 gives a mark of 0xED.
        byte mark = (byte) ~PanelServer.mediaByte(204, 0);
        try (java.io.RandomAccessFile out = new java.io.RandomAccessFile(file, "rw")) {
            out.write(mark);
        }
        // If the retry refetched from offset 0, the mark would be replaced. Its survival shows the
        // transfer went on from the kept length. The byte at kept must match the panel, which
        // shows no gap or shift at the seam.
        row.findViewById(R.id.retryButton).performClick();
        awaitDownload(204, DownloadStatus.COMPLETED, 60000);
        assertEquals(LARGE, file.length());
        assertEquals("the kept bytes were fetched again", mark, byteAt(file, 0));
        assertEquals(PanelServer.mediaByte(204, kept), byteAt(file, kept));
        assertEquals(PanelServer.mediaByte(204, LARGE - 1), byteAt(file, LARGE - 1));
        // A completed download leaves the downloading list, and the empty text returns.
        assertEquals(0, downloading.adapter.getItemCount());
        assertEquals(View.VISIBLE, downloading.noDownloadingText.getVisibility());
    }

    /** A provider that is not official gets no download; with one connection a running download blocks another. */
    @Test
    public void theProviderAndConnectionRulesRefuseDownloads() throws Exception {
        // Signs in as the trial account for the rule checks.
        Activity dashboard = AppHarness.signInToDashboard("trial", "trial123");
        FragmentActivity screen = downloadsScreen(dashboard, R.id.cdMovies);
        DownloadingMoviesFragment downloading = fragment(screen, DownloadingMoviesFragment.class);
        Activity details = movieDetails(dashboard, "Drama", "Letters Home");
        // With isProviderValid set to "0" in LPTV_PREF, the click opens the not-official message
        // dialog instead of queueing.
        details.getSharedPreferences("LPTV_PREF", 0).edit().putString("isProviderValid", "0").commit();
        details.findViewById(R.id.tv_download).performClick();
        Dialog refused = ShadowDialog.getLatestDialog();
        assertEquals(details.getString(R.string.msg_provider_not_official),
                ((TextView) refused.findViewById(R.id.txtMessage)).getText().toString());
        // Dismissing that dialog with yes still queues nothing.
        refused.findViewById(R.id.btn_yes).performClick();
        assertEquals(0, downloads().size());

        // With "1", a new dialog (the question) must appear and be showing, and its yes starts the
        // download.
        details.getSharedPreferences("LPTV_PREF", 0).edit().putString("isProviderValid", "1").commit();
        details.findViewById(R.id.tv_download).performClick();
        assertTrue(AppHarness.waitUntil(() -> ShadowDialog.getLatestDialog() != refused
                && ShadowDialog.getLatestDialog().isShowing(), 5000));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        awaitDownload(204, DownloadStatus.DOWNLOADING, 5000);
        // The current dialog is kept to prove the next click opens no new one.
        Dialog asked = ShadowDialog.getLatestDialog();
        // A click while a download runs only shows the wait toast, and the engine still holds one
        // download.
        details.findViewById(R.id.tv_download).performClick();
        assertTrue(AppHarness.waitUntil(() -> details.getString(R.string.player_wait_downloads_complete)
                .equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertEquals(asked, ShadowDialog.getLatestDialog());
        assertEquals(1, downloads().size());

        // The action button of the downloading row removes the download after confirmation: it
        // leaves the engine and the list, and its file is deleted.
        File file = new File(((Download) downloads().get(0)).getFile());
        row((RecyclerView) downloading.getView().findViewById(R.id.recyclerView), "Letters Home.mp4")
                .findViewById(R.id.actionButton).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        assertTrue(AppHarness.waitUntil(() -> downloads().isEmpty() && downloading.adapter.getItemCount() == 0, 5000));
        assertFalse(file.exists());
        // Once nothing runs, a click opens a showing dialog with a yes button again.
        details.findViewById(R.id.tv_download).performClick();
        assertTrue(AppHarness.waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes) != null
                && ShadowDialog.getLatestDialog().isShowing(), 5000));
    }

    /** The season screen's episode downloads keep the same rules, without the question. */
    @Test
    public void theSeasonScreenKeepsTheProviderAndConnectionRules() throws Exception {
        Activity dashboard = AppHarness.signInToDashboard("trial", "trial123");
        Activity seasons = officeDaysSeasons(dashboard);
        RecyclerView episodes = seasons.findViewById(R.id.channel_rcv);
        // Same refusal as on the details screen, this time dismissed with no, and still nothing is
        // queued.
        seasons.getSharedPreferences("LPTV_PREF", 0).edit().putString("isProviderValid", "0").commit();
        row(episodes, "Office Days S01E03").findViewById(R.id.btnDownload).performClick();
        Dialog refused = ShadowDialog.getLatestDialog();
        assertEquals(seasons.getString(R.string.msg_provider_not_official),
                ((TextView) refused.findViewById(R.id.txtMessage)).getText().toString());
        refused.findViewById(R.id.btn_no).performClick();
        assertEquals(0, downloads().size());

        // With a valid provider, the click starts the download straight away, with no question to
        // answer.
        seasons.getSharedPreferences("LPTV_PREF", 0).edit().putString("isProviderValid", "1").commit();
        row(episodes, "Office Days S01E03").findViewById(R.id.btnDownload).performClick();
        awaitDownload(30103, DownloadStatus.DOWNLOADING, 5000);
        // A second episode is refused with the wait toast while the first one runs.
        row(episodes, "Office Days S01E02").findViewById(R.id.btnDownload).performClick();
        assertTrue(AppHarness.waitUntil(() -> seasons.getString(R.string.player_wait_downloads_complete)
                .equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertEquals(1, downloads().size());
    }

    /**
     * Opens Series from the dashboard, then the Comedy category, then the Office Days card, and
     * returns the launched seasons screen. The fixed waits of 2 s and 1 s give each list time to
     * fill from the panel.
     */
    private static Activity officeDaysSeasons(Activity dashboard) {
        AppHarness.waitUntil(() -> false, 2000);
        dashboard.findViewById(R.id.series).performClick();
        Activity series = AppHarness.launch(AppHarness.awaitStarted(dashboard, 2000));
        // The category row's root may not carry the listener, so clickable picks the first view
        // inside the row that has one.
        clickable(row(series.findViewById(R.id.series_category_recycler_view), "Comedy")).performClick();
        AppHarness.waitUntil(() -> false, 1000);
        row(series.findViewById(R.id.channel_rcv), "Office Days").findViewById(R.id.card_view).performClick();
        Activity seasons = AppHarness.launch(AppHarness.awaitStarted(series, 2000));
        AppHarness.waitUntil(() -> false, 1000);
        return seasons;
    }

    /** Settings, Downloads, then the movies or series card: the screen with the downloading and downloaded tabs. */
    private static FragmentActivity downloadsScreen(Activity dashboard, int card) {
        // A fixed 2 s wait lets the dashboard settle before Settings is opened.
        AppHarness.waitUntil(() -> false, 2000);
        SettingActivity settings = SettingsTest.openSettings(dashboard);
        SettingsTest.choose(settings, "Downloads");
        Activity downloads = AppHarness.launch(AppHarness.awaitStarted(settings, 2000));
        downloads.findViewById(card).performClick();
        // Each step launches the activity the previous one started, waiting up to 2 s for it.
        return AppHarness.launch(AppHarness.awaitStarted(downloads, 2000));
    }

    /** With an external player chosen, the listed file goes to it as a content URI of the app's file provider. */
    private static void playsInAnExternalPlayer(FragmentActivity screen, View row, String choice, File file) throws Exception {
        // Registers an external player named Video Player. Setting the choice key to that name
        // makes this screen's files open in it.
        new DatabaseHelper2(screen).getWritableDatabase().execSQL("INSERT INTO ExternalPlayer(appName,pkgName) VALUES(?,?)",
                new Object[]{"Video Player", "com.example.videoplayer"});
        SharedPrefsProvider.getInstance(screen).prefs.edit().putString(choice, "Video Player").commit();
        row.performClick();
        Intent play = AppHarness.awaitStarted(screen, 2000);
        // The intent is addressed to the chosen player's package and carries a content URI, not a
        // file path.
        assertEquals("com.example.videoplayer", play.getPackage());
        assertEquals("content", play.getData().getScheme());
        // Querying the URI through the resolver must give a row whose display name and size match
        // the file, so the URI resolves to that very file.
        try (Cursor found = screen.getContentResolver().query(play.getData(), null, null, null, null)) {
            assertTrue(found.moveToFirst());
            assertEquals(file.getName(), found.getString(found.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(file.length(), found.getLong(found.getColumnIndex(OpenableColumns.SIZE)));
        }
    }

    /**
     * Returns the first attached fragment of the given type, after a 500 ms wait for the tabs to
     * attach. It fails with an AssertionError rather than returning null.
     */
    private static <T extends Fragment> T fragment(FragmentActivity screen, Class<T> type) {
        AppHarness.waitUntil(() -> false, 500);
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Reads one byte at an absolute offset from a read-only RandomAccessFile. An offset at or past
     * the end raises EOFException.
     */
    private static byte byteAt(File file, long at) throws java.io.IOException {
        try (java.io.RandomAccessFile in = new java.io.RandomAccessFile(file, "r")) {
            in.seek(at);
            return in.readByte();
        }
    }

    /**
     * Opens Movies from the dashboard, the category through MoviesTest.openCategory, then the
     * named card, and returns the launched details screen. Fixed waits let each list fill first.
     */
    private static Activity movieDetails(Activity dashboard, String category, String name) {
        AppHarness.waitUntil(() -> false, 2000);
        dashboard.findViewById(R.id.movies).performClick();
        MovieStreamActivity movies = AppHarness.launch(AppHarness.awaitStarted(dashboard, 2000));
        AppHarness.waitUntil(() -> false, 1000);
        MoviesTest.openCategory(movies, category);
        AppHarness.waitUntil(() -> false, 1000);
        row(movies.findViewById(R.id.channel_rcv), name).findViewById(R.id.card_view).performClick();
        return AppHarness.launch(AppHarness.awaitStarted(movies, 2000));
    }

    /** The row of a list that shows a text. */
    private static View row(RecyclerView list, String text) {
        // Walks every adapter position through AppHarness.row. It returns the first item whose
        // visible texts include the text, and otherwise fails with "<text> not listed".
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View item = AppHarness.row(list, i).itemView;
            if (AppHarness.visibleTexts(item).contains(text)) {
                return item;
            }
        }
        throw new AssertionError(text + " not listed");
    }

    /**
     * Depth-first search: the view itself if it has a click listener, else the first match among
     * its children in order, else null.
     */
    private static View clickable(View view) {
        if (view.hasOnClickListeners()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = clickable(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The engine answers in a callback, so a one-element array carries the list out of the lambda
     * while the call waits up to 2 s for it.
     */
    private static List<?> downloads() {
        List<?>[] list = new List<?>[1];
        AppUtils2.fetch.getDownloads(result -> list[0] = (List<?>) result);
        AppHarness.waitUntil(() -> list[0] != null, 2000);
        return list[0];
    }

    /**
     * Polls the whole list until a download's URL contains /id. and its status matches. For
     * example, id 204 matches …/204.mp4 but not …/2040.mp4 or …/1204.mp4. On timeout it fails with
     * e.g. "download 204 not COMPLETED".
     */
    private static Download awaitDownload(int id, DownloadStatus status, long ms) {
        Download[] found = new Download[1];
        AppHarness.waitUntil(() -> {
            for (Object o : downloads()) {
                Download d = (Download) o;
                if (d.getUrl().contains("/" + id + ".") && d.getStatus() == status) {
                    found[0] = d;
                    return true;
                }
            }
            return false;
        }, ms);
        assertNotNull("download " + id + " not " + status, found[0]);
        return found[0];
    }
}
