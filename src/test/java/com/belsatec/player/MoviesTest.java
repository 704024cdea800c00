/*
 * Robolectric tests for the movies screen: each test signs in, opens the movies tile and then
 * works the poster grid, categories, search, sort, filters, detail screen, playback, feedback,
 * favourites and parental lock. grid is the central wait: it polls until the adapter holds the
 * expected number of real rows and each one shows a title, so tests assert on what is rendered,
 * not on adapter data alone. Requests are checked through AppHarness.panel and through
 * OutsideServer for TMDB traffic. MetadataCache.instance is a static shared by every test in the
 * process, so it is cleared after each one.
 */
package com.belsatec.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.belsatec.player.Activities.MovieDetailActivity;
import com.belsatec.player.Activities.MovieStreamActivity;
import com.belsatec.player.CustomPlayerUI.PlayerActivity;
import com.belsatec.player.GetterSetter.MovieCategoryGetterSetter;

import panel.OutsideServer;
import unnamed.AppConfig;
import unnamed.DatabaseHelper2;
import unnamed.MetadataCache;
import unnamed.SharedPrefsProvider;

@RunWith(RobolectricTestRunner.class)
public class MoviesTest {

    /** The TMDB cache is process-wide: the next test's application starts it afresh, as a new process would. */
    @After
    public void newProcess() {
        // Clearing the static lets the next test's application build the cache again.
        MetadataCache.instance = null;
    }

    /** Signs in and opens the movies screen from the dashboard's Movies tile. */
    static MovieStreamActivity openMovies() {
        // Uses the demo/demo123 user, which appears in the movie URL asserted below.
        Activity dashboard = AppHarness.signInToDashboard("demo", "demo123");
        dashboard.findViewById(R.id.movies).performClick();
        Intent started = AppHarness.awaitStarted(dashboard, 10000);
        // A null intent means the tile started nothing within 10000 ms.
        assertNotNull(started);
        return AppHarness.launch(started);
    }

    /** The titles the poster grid shows, once it shows the given number of movies. */
    static List<String> grid(MovieStreamActivity movies, int expected) {
        // The list is cleared at the start of each poll, so names from an earlier, half-rendered
        // attempt never leak into the result; on timeout the caller gets whatever the last poll
        // built and its assertion fails.
        List<String> titles = new ArrayList<>();
        AppHarness.waitUntil(() -> {
            titles.clear();
            // Skeleton placeholders or a different item count mean the grid is not ready yet.
            if (movies.movieAdapter.showingSkeleton || movies.movieAdapter.getItemCount() != expected) {
                return false;
            }
            RecyclerView.LayoutManager lm = movies.channelRecycler.getLayoutManager();
            for (int i = 0; i < expected; i++) {
                // A row not laid out yet, or one with an empty title, counts as not ready and the
                // poll retries, for up to 15000 ms.
                View row = lm.findViewByPosition(i);
                String title = row == null ? "" : ((TextView) row.findViewById(R.id.tv_movie_name1)).getText().toString();
                if (title.isEmpty()) {
                    return false;
                }
                titles.add(title);
            }
            return true;
        }, 15000);
        return titles;
    }

    static View gridCard(MovieStreamActivity movies, int position) {
        // The position must already be laid out, so callers run grid before this.
        return movies.channelRecycler.getLayoutManager().findViewByPosition(position).findViewById(R.id.card_view);
    }

    /**
     * Unlike the live helper, the scan keeps the last matching name, and asserts that one was
     * found before clicking.
     */
    static void openCategory(MovieStreamActivity movies, String name) {
        int position = -1;
        for (int i = 0; i < movies.categoryAdapter.items.size(); i++) {
            if (((MovieCategoryGetterSetter) movies.categoryAdapter.items.get(i)).getCategory_name().equals(name)) {
                position = i;
            }
        }
        assertTrue(name, position >= 0);
        AppHarness.row(movies.categoryRecycler, position).itemView.performClick();
    }

    static MovieDetailActivity openDetails(MovieStreamActivity movies, int position) {
        gridCard(movies, position).performClick();
        Intent started = AppHarness.awaitStarted(movies, 5000);
        assertEquals(MovieDetailActivity.class.getName(), started.getComponent().getClassName());
        MovieDetailActivity details = AppHarness.launch(started);
        // A progress bar gone means the detail data has loaded; the wait is up to 15000 ms.
        AppHarness.waitUntil(() -> details.progressBar.getVisibility() == View.GONE, 15000);
        return details;
    }

    /**
     * option is the radio button id; bt_save_password confirms the sort dialog.
     */
    static void sortBy(MovieStreamActivity movies, int option) {
        movies.itemSort.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(option).performClick();
        dialog.findViewById(R.id.bt_save_password).performClick();
    }

    @Test
    public void moviesTileListsThePanelsCategoriesAndMovies() {
        MovieStreamActivity movies = openMovies();
        List<String> categories = new ArrayList<>();
        for (Object c : movies.categoryAdapter.items) {
            categories.add(((MovieCategoryGetterSetter) c).getCategory_name());
        }
        assertEquals(Arrays.asList("ALL", "FAVOURITES", "RECENTLY WATCHED", "RECENTLY ADDED", "Action", "Drama", "Adult Movies"),
                categories);
        // Before any category is clicked, the grid shows two movies.
        assertEquals(Arrays.asList("Fast Road", "Steel Harbour"), grid(movies, 2));

        openCategory(movies, "Drama");
        assertEquals(Arrays.asList("Quiet Rooms", "Letters Home", "The Long Winter"), grid(movies, 3));
        openCategory(movies, "RECENTLY ADDED");
        // RECENTLY ADDED lists all six movies with Midnight Guest first.
        assertEquals("Midnight Guest", grid(movies, 6).get(0));
    }

    @Test
    public void searchFindsMoviesByNameAndSortOrdersThem() {
        MovieStreamActivity movies = openMovies();
        grid(movies, 2);
        openCategory(movies, "ALL");
        assertEquals(Arrays.asList("Fast Road", "Steel Harbour", "Quiet Rooms", "Letters Home", "The Long Winter", "Midnight Guest"),
                grid(movies, 6));
        movies.itemSearch.performClick();
        // "o" matches five of six titles: only Midnight Guest has no "o".
        movies.searchMovies.setText("o");
        assertEquals(Arrays.asList("Fast Road", "Steel Harbour", "Quiet Rooms", "Letters Home", "The Long Winter"), grid(movies, 5));

        // Sorting clears the search text and shows all six in Z-to-A order; typing "o" again
        // filters within that order.
        sortBy(movies, R.id.rb_ztoa);
        assertEquals("", movies.searchMovies.getText().toString());
        assertEquals(Arrays.asList("The Long Winter", "Steel Harbour", "Quiet Rooms", "Midnight Guest", "Letters Home", "Fast Road"),
                grid(movies, 6));
        movies.searchMovies.setText("o");
        assertEquals(Arrays.asList("The Long Winter", "Steel Harbour", "Quiet Rooms", "Letters Home", "Fast Road"), grid(movies, 5));
        sortBy(movies, R.id.rb_atoz);
        assertEquals(Arrays.asList("Fast Road", "Letters Home", "Midnight Guest", "Quiet Rooms", "Steel Harbour", "The Long Winter"),
                grid(movies, 6));
    }

    @Test
    public void genreAndActorFiltersNarrowTheCategory() {
        MovieStreamActivity movies = openMovies();
        grid(movies, 2);
        openCategory(movies, "Drama");
        grid(movies, 3);
        // The filter button shows the filter bar; genre and actor choices open in playerDialog.
        movies.itemFilter.performClick();
        assertEquals(View.VISIBLE, movies.filterLayout.getVisibility());

        movies.genresFilterText.performClick();
        RecyclerView choices = movies.playerDialog.findViewById(R.id.playersRecycler);
        // Drama offers two genres; row 1, Romance, narrows the three Drama movies to Letters Home.
        AppHarness.waitUntil(() -> choices.getChildCount() == 2, 5000);
        assertEquals("Romance", ((TextView) choices.getChildAt(1).findViewById(R.id.txtPlayer)).getText().toString());
        choices.getChildAt(1).performClick();
        assertEquals(Arrays.asList("Letters Home"), grid(movies, 1));

        movies.actorsFilterText.performClick();
        RecyclerView actors = movies.playerDialog.findViewById(R.id.playersRecycler);
        // Five actor rows; row 1, Ben Marsh, becomes the filter text.
        AppHarness.waitUntil(() -> actors.getChildCount() == 5, 5000);
        actors.getChildAt(1).performClick();
        assertEquals("Ben Marsh", movies.actorsFilterText.getText().toString());
        // The genre's grid has one row too, so the wait is for the actor's query to replace it.
        AppHarness.waitUntil(() -> grid(movies, 1).equals(Arrays.asList("The Long Winter")), 5000);
        assertEquals(Arrays.asList("The Long Winter"), grid(movies, 1));

        // Reset brings back all three Drama movies.
        movies.resetFilterText.performClick();
        assertEquals(3, grid(movies, 3).size());
    }

    @Test
    public void detailsShowThePanelsVodInfo() {
        MovieStreamActivity movies = openMovies();
        grid(movies, 2);
        openCategory(movies, "Drama");
        grid(movies, 3);
        MovieDetailActivity details = openDetails(movies, 0);
        assertEquals("Quiet Rooms", details.tvMovieName.getText().toString());
        assertEquals("A family reunites in an old house.", details.tvMovieInfo.getText().toString());
        assertEquals("Paul Reed", details.tvDirector.getText().toString());
        assertEquals("Eva Grant", details.tvCast.getText().toString());
        // The panel's date is shown day-month-year, the duration as hours:minutes:seconds, and the
        // rating after a star.
        assertEquals("20-11-2020", details.tvReleaseDate.getText().toString());
        assertEquals("02:00:00", details.tvDuration.getText().toString());
        assertEquals("\u2605 8.1", details.tvRatingChip.getText().toString());
        assertEquals("Drama", details.tvCategory.getText().toString());
    }

    @Test
    public void tmdbGivesTheCastAndThePostersThePanelLacks() {
        // A TMDB key, enabled and marked as set, is saved before sign-in so the screen uses TMDB
        // from the start.
        AppConfig.provider.get(AppHarness.context()).prefs.edit().putString("tmdb_user_key", "tmdb-test-key")
                .putBoolean("tmdb_user_enabled", true).putBoolean("tmdb_user_has_set", true).apply();
        MovieStreamActivity movies = openMovies();
        grid(movies, 2);
        // A poster fetched from TMDB's image path shows TMDB filled in a poster the panel lacked.
        assertTrue(AppHarness.waitUntil(() -> outsideSent("image.tmdb.org/t/p/w500/steel-harbour.png"), 10000));
        MovieDetailActivity details = openDetails(movies, 0);
        RecyclerView cast = details.rvCast;
        assertTrue(AppHarness.waitUntil(() -> cast.getVisibility() == View.VISIBLE && cast.getAdapter().getItemCount() == 2, 10000));
        // The credits request carries the saved key as api_key.
        assertTrue(outsideSent("/3/movie/550101/credits?api_key=tmdb-test-key"));
        // Scrolling makes the second cast row laid out so its views can be read.
        cast.scrollToPosition(1);
        AppHarness.waitUntil(() -> cast.getLayoutManager().findViewByPosition(1) != null, 5000);
        View second = cast.getLayoutManager().findViewByPosition(1);
        assertEquals("Tom Ross", ((TextView) second.findViewById(R.id.tv_cast_name)).getText().toString());
        assertEquals("Officer Kemp", ((TextView) second.findViewById(R.id.tv_cast_character)).getText().toString());
    }

    /**
     * Checks whether any request seen by OutsideServer contains part; an IOException from start
     * fails the test as an AssertionError.
     */
    static boolean outsideSent(String part) {
        List<String> requests;
        try {
            requests = OutsideServer.start().requests();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        for (String r : requests) {
            if (r.contains(part)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void playHandsTheMoviesUrlToTheChosenPlayer() {
        MovieStreamActivity movies = openMovies();
        grid(movies, 2);
        MovieDetailActivity details = openDetails(movies, 1);
        // Position 1 is Steel Harbour, id 202; movie URLs follow
        // base/movie/user/password/id.extension.
        String url = AppHarness.panel.baseUrl() + "/movie/demo/demo123/202.mkv";

        // Registers VLC in the ExternalPlayer table so choosing it by name resolves to its
        // package.
        new DatabaseHelper2(details).getWritableDatabase()
                .execSQL("INSERT INTO ExternalPlayer(appName,pkgName) VALUES(?,?)", new Object[]{"VLC", "org.videolan.vlc"});
        // With VLC chosen, play sends an ACTION_VIEW intent to that package with the movie URL as
        // data.
        SharedPrefsProvider.getInstance(details).setMovieValue("VLC");
        details.cardPlay.performClick();
        Intent external = AppHarness.awaitStarted(details, 5000);
        assertEquals(Intent.ACTION_VIEW, external.getAction());
        assertEquals("org.videolan.vlc", external.getPackage());
        assertEquals(url, external.getDataString());

        // The built-in player is chosen by this exact name and gets the same URL.
        SharedPrefsProvider.getInstance(details).setMovieValue("Build-In Player");
        details.cardPlay.performClick();
        Intent started = AppHarness.awaitStarted(details, 5000);
        assertEquals(PlayerActivity.class.getName(), started.getComponent().getClassName());
        PlayerActivity player = AppHarness.launch(started);
        assertEquals(url, player.streamUrl);
        player.finish();
        details.finish();

        openCategory(movies, "RECENTLY WATCHED");
        // Only the movie played is listed under RECENTLY WATCHED.
        assertEquals(Arrays.asList("Steel Harbour"), grid(movies, 1));
    }

    @Test
    public void feedbackOnAMovieReachesThePanel() {
        MovieStreamActivity movies = openMovies();
        grid(movies, 2);
        int before = AppHarness.panel.feedback().size();
        // Long-clicking card 0, Fast Road with id 201, opens its menu; the feedback form is held
        // in feedbackDialog.
        gridCard(movies, 0).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.itemFeedback).performClick();
        Dialog feedback = movies.feedbackDialog;
        feedback.findViewById(R.id.btnSubmit).performClick();
        assertEquals(movies.getString(R.string.player_select_reason), ShadowToast.getTextOfLatestToast());

        feedback.findViewById(R.id.txtReason).performClick();
        RecyclerView reasons = movies.reasonDialog.findViewById(R.id.reasonsRecycler);
        // Five reasons; row 4 is sent as "other" together with the typed text as custom_msg.
        AppHarness.waitUntil(() -> reasons.getChildCount() == 5, 5000);
        reasons.getChildAt(4).performClick();
        ((EditText) feedback.findViewById(R.id.edtQuery)).setText("No sound");
        feedback.findViewById(R.id.btnSubmit).performClick();
        AppHarness.waitUntil(() -> AppHarness.panel.feedback().size() > before, 10000);
        Map<String, String> sent = AppHarness.panel.feedback().get(before);
        assertEquals("movies", sent.get("type"));
        assertEquals("201", sent.get("stream_id"));
        assertEquals("other", sent.get("reason"));
        assertEquals("No sound", sent.get("custom_msg"));
    }

    @Test
    public void aLargeProviderFetchesEachCategoryAndSearchesOnThePanel() {
        AppHarness.panelWithSavedBaseUrl();
        // Mode 0 is MODE_PRIVATE; mob_load_each is set before sign-in so categories are fetched
        // one by one.
        AppHarness.context().getSharedPreferences("app_config", 0).edit().putBoolean("mob_load_each", true).apply();
        Activity dashboard = AppHarness.signInWithoutContentDialog();
        int before = AppHarness.panel.requests().size();
        dashboard.findViewById(R.id.movies).performClick();
        MovieStreamActivity movies = AppHarness.launch(AppHarness.awaitStarted(dashboard, 10000));

        assertEquals(Arrays.asList("Fast Road", "Steel Harbour"), grid(movies, 2));
        // The first category's movies come from a get_vod_streams request with category_id=11.
        assertTrue(sentSince(before, "action=get_vod_streams&category_id=11"));

        openCategory(movies, "ALL");
        // In this mode ALL loads nothing and shows a hint to search; the typed text is then
        // searched on the panel.
        AppHarness.waitUntil(() -> movies.noStreamText.getVisibility() == View.VISIBLE, 5000);
        assertEquals(movies.getString(R.string.search_movies_hint), movies.noStreamText.getText().toString());
        movies.searchMovies.setText("harbour");
        assertEquals(Arrays.asList("Steel Harbour"), grid(movies, 1));
        assertTrue(sentSince(before, "action=search&type=movies&context=harbour"));
    }

    /**
     * Checks whether any panel request recorded after index from contains part.
     */
    static boolean sentSince(int from, String part) {
        for (String r : AppHarness.requestsSince(from)) {
            if (r.contains(part)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aFavouriteAppearsUnderFavourites() {
        MovieStreamActivity movies = openMovies();
        grid(movies, 2);
        MovieDetailActivity details = openDetails(movies, 1);
        details.btnFavorite.performClick();
        // The label flips to remove once the movie is a favourite.
        assertEquals(details.getString(R.string.remove_from_favourite), details.tvFavoriteLabel.getText().toString());
        openCategory(movies, "FAVOURITES");
        assertEquals(Arrays.asList("Steel Harbour"), grid(movies, 1));

        details.btnFavorite.performClick();
        assertEquals(details.getString(R.string.add_to_favourite), details.tvFavoriteLabel.getText().toString());
        details.finish();
        // Opening another category and then FAVOURITES again reloads it after the removal; an
        // empty list shows no_record_found.
        openCategory(movies, "RECENTLY ADDED");
        grid(movies, 6);
        openCategory(movies, "FAVOURITES");
        AppHarness.waitUntil(() -> movies.movieAdapter.getItemCount() == 0, 5000);
        assertEquals(movies.getString(R.string.no_record_found), movies.noStreamText.getText().toString());
    }

    @Test
    public void aLockedCategoryAsksTheParentalPassword() {
        MovieStreamActivity movies = openMovies();
        grid(movies, 2);
        // Locks the category keyed "13" with password 4321; ALL then shows five of the six movies,
        // the locked one hidden.
        movies.getSharedPreferences("LPTV_PREF", 0).edit().putString("parentalPassword", "4321").putBoolean("13", true).apply();
        openCategory(movies, "ALL");
        assertEquals(5, grid(movies, 5).size());
        openCategory(movies, "Adult Movies");
        // The password dialog is held by the category adapter.
        Dialog dialog = movies.categoryAdapter.passwordDialog;
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.et_password)).setText("0000");
        dialog.findViewById(R.id.bt_save_password).performClick();
        assertEquals(movies.getString(R.string.error_validation_incorrect_password), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.et_password)).setText("4321");
        dialog.findViewById(R.id.bt_save_password).performClick();
        // The right password opens the locked category, which holds only Midnight Guest.
        assertEquals(Arrays.asList("Midnight Guest"), grid(movies, 1));
    }
}
