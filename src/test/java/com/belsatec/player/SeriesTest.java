/*
 * Goes through the series screens from the dashboard. openSeriesFromDashboard launches the
 * category screen and waits for its grid; openSeason opens a series card. Episodes are played by
 * building PlayerActivity from the intent they start. The grid is read through
 * SeriesStreamsAdapter's static item list. Categories are picked by row position with clickRow,
 * which pauses 200 ms so the grid can refresh. Favourites, recently watched items and parental
 * locks carry over between screens within one test, so several checks depend on the steps before
 * them.
 */
package com.belsatec.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.belsatec.player.Activities.SeasonActivity;
import com.belsatec.player.Activities.SeriesCategoryActivity;
import com.belsatec.player.CustomPlayerUI.PlayerActivity;
import com.belsatec.player.GetterSetter.SeriesStreamsGetterSetter;

import unnamed.PosterViewHolder;
import unnamed.SeriesStreamsAdapter;

/** Series: the category screen, the season screen, episode playback and their checks. */
@RunWith(RobolectricTestRunner.class)
public class SeriesTest {
    /**
     * Row positions in categoryRecycler; COMEDY and CRIME come after the four fixed lists.
     */
    private static final int ALL = 0;
    private static final int FAVOURITES = 1;
    private static final int RECENTLY_WATCHED = 2;
    private static final int RECENTLY_ADDED = 3;
    private static final int COMEDY = 4;
    private static final int CRIME = 5;

    @Test
    public void seriesAreListedByCategorySortedAndFavourited() {
        SeriesCategoryActivity screen = openSeriesFromDashboard(AppHarness.signInToDashboard("demo", "demo123"));
        assertTrue(AppHarness.visibleTexts(screen).containsAll(Arrays.asList("Comedy", "Crime", "Adult Series")));
        assertEquals(Arrays.asList("Office Days"), gridTitles());

        clickRow(screen.categoryRecycler, CRIME);
        assertEquals(Arrays.asList("Harbour Police"), gridTitles());

        clickRow(screen.categoryRecycler, RECENTLY_ADDED);
        // Recently added holds all three series, in any order.
        assertTrue(gridTitles().size() == 3 && gridTitles().containsAll(Arrays.asList("Harbour Police", "Late Hours", "Office Days")));
        screen.tvFilterByGenre.performClick();
        RecyclerView genres = ShadowDialog.getLatestDialog().findViewById(R.id.playersRecycler);
        // Finds the genre named "Drama" in the dialog's items and clicks the row at the same index
        // in the genre list.
        for (int i = 0; i < screen.dialogListItems.size(); i++) {
            if (screen.dialogListItems.get(i).getName().equals("Drama")) {
                clickRow(genres, i);
            }
        }
        // The genre filter narrows the recently added grid to its one Drama series.
        assertEquals(Arrays.asList("Harbour Police"), gridTitles());

        clickRow(screen.categoryRecycler, ALL);
        // Z to A then sorts by name descending, which keeps Office Days first and swaps the other
        // two.
        assertEquals(Arrays.asList("Office Days", "Harbour Police", "Late Hours"), gridTitles());
        screen.itemSort.performClick();
        Dialog sort = ShadowDialog.getLatestDialog();
        ((RadioButton) sort.findViewById(R.id.rb_ztoa)).setChecked(true);
        sort.findViewById(R.id.bt_save_password).performClick();
        // The same 200 ms pause as clickRow, so the sorted grid can show.
        AppHarness.waitUntil(() -> false, 200);
        assertEquals(Arrays.asList("Office Days", "Late Hours", "Harbour Police"), gridTitles());

        // After the Z to A sort, position 2 is Harbour Police; a long press adds it to favourites.
        card(screen, 2).cardView.performLongClick();
        assertEquals(screen.getString(R.string.msg_added_to_favorites), ShadowToast.getTextOfLatestToast());
        clickRow(screen.categoryRecycler, FAVOURITES);
        assertEquals(Arrays.asList("Harbour Police"), gridTitles());
    }

    @Test
    public void largeProviderLoadsACategoryFromThePanelAndSearchesSeries() {
        AppHarness.panelWithSavedBaseUrl();
        // With this flag set, opening the screen asks the panel for one category's series,
        // category 21, as the next assertion checks.
        AppHarness.context().getSharedPreferences("app_config", 0).edit().putBoolean("mob_load_each", true).commit();
        // Counted before sign-in, so the request made while the screen opens is included.
        int before = AppHarness.panel.requests().size();
        SeriesCategoryActivity screen = openSeriesFromDashboard(AppHarness.signInWithoutContentDialog());
        assertTrue(AppHarness.requestsSince(before).contains("GET /player_api.php?username=demo&password=demo123&action=get_series&category_id=21"));
        assertEquals(Arrays.asList("Office Days"), gridTitles());

        clickRow(screen.categoryRecycler, ALL);
        // In this mode, All shows the search hint in the empty-grid text until something is typed.
        assertEquals(screen.getString(R.string.search_series_hint), screen.noStreams.getText().toString());
        screen.searchView2.setText("harb");
        // The search goes to the panel; the wait gives it up to 5000 ms to fill the grid.
        AppHarness.waitUntil(() -> gridTitles().contains("Harbour Police"), 5000);
        assertTrue(AppHarness.requestsSince(before).contains(
                "GET /player_api.php?username=demo&password=demo123&action=search&type=series&context=harb"));
        assertEquals(Arrays.asList("Harbour Police"), gridTitles());
    }

    @Test
    public void aSeriesShowsItsSeasonsAndPlaysEpisodesInOrder() {
        SeriesCategoryActivity screen = openSeriesFromDashboard(AppHarness.signInToDashboard("demo", "demo123"));
        // Counted after the category screen has loaded, so only the season screen's request is
        // checked.
        int before = AppHarness.panel.requests().size();
        SeasonActivity season = openSeason(screen, 0);
        assertTrue(AppHarness.requestsSince(before).contains(
                "GET /player_api.php?username=demo&password=demo123&action=get_series_info&series_id=301"));
        List<String> texts = AppHarness.visibleTexts(season);
        assertTrue(texts.containsAll(Arrays.asList("Season 1", "Season 2", "Office Days S01E01", "Office Days S01E03")));

        // Season row 1 is "Season 2". Picking it replaces the episode list, so season 1's titles
        // disappear.
        clickRow(season.seasonRecycler, 1);
        texts = AppHarness.visibleTexts(season);
        assertTrue(texts.containsAll(Arrays.asList("Office Days S02E01", "Office Days S02E02")));
        assertTrue(!texts.contains("Office Days S01E01"));

        season.channelRecycler.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent play = AppHarness.awaitStarted(season, 5000);
        assertEquals("series", play.getStringExtra("type"));
        // Built directly from the started intent. streamUrl shows the chosen episode, 30201, the
        // first of season 2.
        ActivityController<PlayerActivity> playing = Robolectric.buildActivity(PlayerActivity.class, play).setup();
        PlayerActivity player = playing.get();
        String base = AppHarness.panel.baseUrl() + "/series/demo/demo123/";
        assertEquals(base + "30201.mp4", player.streamUrl);
        // Next steps to 30202 within the same season.
        player.nextButton.performClick();
        assertEquals(base + "30202.mp4", player.streamUrl);
        playing.pause().stop().destroy();
        season.finish();

        // Playing 30201 put that episode on the recently watched list, shown by its episode title.
        clickRow(screen.categoryRecycler, RECENTLY_WATCHED);
        assertEquals(Arrays.asList("Office Days S02E01"), gridTitles());
        card(screen, 0).cardView.performLongClick();
        AlertDialog options = ShadowAlertDialog.getLatestAlertDialog();
        // The first item of the long-press options starts the player for that episode, 30201,
        // again.
        Shadows.shadowOf(options.getListView()).performItemClick(0);
        playing = Robolectric.buildActivity(PlayerActivity.class, AppHarness.awaitStarted(screen, 5000)).setup();
        assertEquals(base + "30201.mp4", playing.get().streamUrl);
        playing.pause().stop().destroy();
    }

    @Test
    public void lockedCategoryAsksThePasswordAndAnUnofficialProviderCannotPlay() {
        SeriesCategoryActivity screen = openSeriesFromDashboard(AppHarness.signInToDashboard("demo", "demo123"));
        screen.getSharedPreferences("LPTV_PREF", 0).edit().putBoolean("22", true).putString("parentalPassword", "1234").commit();
        clickRow(screen.categoryRecycler, ALL);
        // The locked category's series, Harbour Police, is left out of All.
        assertEquals(Arrays.asList("Office Days", "Late Hours"), gridTitles());

        clickRow(screen.categoryRecycler, CRIME);
        Dialog password = ShadowDialog.getLatestDialog();
        assertTrue(password.isShowing());
        ((EditText) password.findViewById(R.id.et_password)).setText("0000");
        password.findViewById(R.id.bt_save_password).performClick();
        assertEquals(screen.getString(R.string.error_validation_incorrect_password), ShadowToast.getTextOfLatestToast());
        assertTrue(password.isShowing());
        // A wrong password keeps the dialog open and leaves no category selected, shown by the
        // value -1.
        assertEquals(-1, screen.selectedCategoryID);
        ((EditText) password.findViewById(R.id.et_password)).setText("1234");
        password.findViewById(R.id.bt_save_password).performClick();
        // A 200 ms pause so the unlocked grid can load.
        AppHarness.waitUntil(() -> false, 200);
        assertEquals(Arrays.asList("Harbour Police"), gridTitles());

        SeasonActivity season = openSeason(screen, 0);
        // Marks the provider as not official after the season screen has opened, so the refusal
        // happens when the episode is clicked.
        season.getSharedPreferences("LPTV_PREF", 0).edit().putString("isProviderValid", "0").commit();
        season.channelRecycler.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(season.getString(R.string.msg_provider_not_official), ShadowToast.getTextOfLatestToast());
        assertNull(AppHarness.nextStarted(season));
    }

    @Test
    public void anEpisodeIsReportedAndTheSeriesFavouritedFromItsSeasons() {
        SeriesCategoryActivity screen = openSeriesFromDashboard(AppHarness.signInToDashboard("demo", "demo123"));
        SeasonActivity season = openSeason(screen, 0);
        season.channelRecycler.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.itemFeedback).performClick();
        // The report dialog is read from a field of the season screen, not from ShadowDialog.
        Dialog report = season.reasonDialog;
        // Feedback count before submitting, so the new record is the one at index sent.
        int sent = AppHarness.panel.feedback().size();
        report.findViewById(R.id.btnSubmit).performClick();
        // Submitting before a reason is chosen shows the select-reason message.
        assertEquals(season.getString(R.string.player_select_reason), ShadowToast.getTextOfLatestToast());
        report.findViewById(R.id.txtReason).performClick();
        // Row 1 of the reasons list is the reason the panel receives as wrong_output.
        clickRow(season.feedbackDialog.findViewById(R.id.reasonsRecycler), 1);
        report.findViewById(R.id.btnSubmit).performClick();
        AppHarness.waitUntil(() -> AppHarness.panel.feedback().size() > sent, 5000);
        // The feedback carries the series type, the first episode's stream id 30101 and the reason
        // key.
        Map<String, String> last = AppHarness.panel.feedback().get(sent);
        assertEquals(Arrays.asList("series", "30101", "wrong_output"),
                Arrays.asList(last.get("type"), last.get("stream_id"), last.get("reason")));
        AppHarness.waitUntil(() -> season.getString(R.string.feedback_sent).equals(ShadowToast.getTextOfLatestToast()), 5000);

        // The season screen's favourite button adds the whole series, so Favourites then lists
        // Office Days.
        season.favoriteButton.performClick();
        assertEquals(season.getString(R.string.msg_added_to_favorites), ShadowToast.getTextOfLatestToast());
        season.finish();
        clickRow(screen.categoryRecycler, FAVOURITES);
        assertEquals(Arrays.asList("Office Days"), gridTitles());
    }

    private static SeriesCategoryActivity openSeriesFromDashboard(Activity dashboard) {
        dashboard.findViewById(R.id.series).performClick();
        SeriesCategoryActivity screen = AppHarness.launch(AppHarness.awaitStarted(dashboard, 5000));
        // gridTitles is empty while the adapter's static items are null or empty, so this waits up
        // to 5000 ms for the first series.
        AppHarness.waitUntil(() -> !gridTitles().isEmpty(), 5000);
        return screen;
    }

    private static SeasonActivity openSeason(SeriesCategoryActivity screen, int position) {
        card(screen, position).cardView.performClick();
        SeasonActivity season = AppHarness.launch(AppHarness.awaitStarted(screen, 5000));
        // Waits up to 10000 ms for episode rows to appear.
        AppHarness.waitUntil(() -> season.channelRecycler.getChildCount() > 0, 10000);
        return season;
    }

    private static PosterViewHolder card(SeriesCategoryActivity screen, int position) {
        // Returns the holder at position; the tests click and long-press its cardView.
        return (PosterViewHolder) screen.streamsRecycler.findViewHolderForAdapterPosition(position);
    }

    private static void clickRow(RecyclerView list, int position) {
        AppHarness.row(list, position).itemView.performClick();
        // The condition never holds, so this is a 200 ms pause for the click's effect to reach the
        // lists.
        AppHarness.waitUntil(() -> false, 200);
    }

    private static List<String> gridTitles() {
        List<String> titles = new ArrayList<>();
        // Reads the adapter's static items, so it sees whatever series grid last filled them; null
        // gives an empty list.
        if (SeriesStreamsAdapter.items != null) {
            for (Object item : SeriesStreamsAdapter.items) {
                titles.add(((SeriesStreamsGetterSetter) item).getName());
            }
        }
        return titles;
    }

}
