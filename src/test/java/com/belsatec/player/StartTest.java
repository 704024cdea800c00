/*
 * Robolectric tests that follow the app's start from the launcher, through the splash screen, to
 * the login screen, the error view or the dashboard, against a local panel that records each
 * request line. Each test starts with newProcess, builds EntryActivity, and launches each intent
 * it and the splash screen start through AppHarness. Between steps it pumps the main looper with
 * until or awaitStarted while background loading runs. Results are checked against
 * panel-data.json, read straight from disk, and against the panel requests made since a noted
 * count. Preferences written between restarts stand for a saved login, the catalogue's age and a
 * blocked app version.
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
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.function.BooleanSupplier;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import com.belsatec.player.Activities.EntryActivity;
import com.belsatec.player.Activities.LoginUsernamePasswordActivity;
import com.belsatec.player.Activities.NewDashboardActivity;
import com.belsatec.player.Activities.SplashActivity;
import com.belsatec.player.GetterSetter.AllData;

import unnamed.AppConfig;
import unnamed.AppUtils2;
import unnamed.DatabaseHelper;
import unnamed.PrefsHolder;

/** The start: launcher, splash, cached configuration, catalogue load from the panel stand-in, dashboard. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * One day in milliseconds, 86,400,000. Used to date the last refresh back just past the
     * one-day cache window.
     */
    private static final long DAY_MS = 24L * 60L * 60L * 1000L;

    /** The app's static state as a new process holds it (Robolectric keeps statics between tests). */
    @Before
    public void newProcess() {
        // JUnit runs this before every test. The cache test also calls it in the middle of the
        // test to restart the app on the preferences it has already saved.
        AppHarness.newProcess();
    }

    @Test
    public void aFirstStartEndsOnTheConfigErrorAndRetryRunsTheConfigAgain() {
        SplashActivity splash = startFromLauncher();
        View retry = splash.findViewById(R.id.btn_retry);
        // The 30 s real-time limit leaves room for the configuration retries, which take 14 s of
        // looper time.
        assertTrue(until(() -> retry.getVisibility() == View.VISIBLE, 30000));
        assertEquals(View.VISIBLE, splash.findViewById(R.id.txtError).getVisibility());
        assertNull(AppHarness.nextStarted(splash));

        // Retry starts a new SplashActivity rather than retrying in place, so the next intent is
        // read from the old screen and launched by hand.
        retry.performClick();
        Intent again = AppHarness.nextStarted(splash);
        assertEquals(SplashActivity.class.getName(), again.getComponent().getClassName());
        SplashActivity second = AppHarness.launch(again);
        View secondRetry = second.findViewById(R.id.btn_retry);
        // The new instance starts with retry hidden, so the error state is not carried over. The
        // button then shows again once that instance's own configuration run fails.
        assertEquals(View.GONE, secondRetry.getVisibility());
        assertTrue(until(() -> secondRetry.getVisibility() == View.VISIBLE, 30000));
        assertNull(AppHarness.nextStarted(second));
    }

    @Test
    public void aSavedBaseUrlWithoutALoginOpensTheLoginScreen() {
        // A saved base URL with no username or password in the preferences sends the splash screen
        // to the login screen.
        AppHarness.panelWithSavedBaseUrl();
        SplashActivity splash = startFromLauncher();
        Intent next = awaitStarted(splash);
        assertNotNull(next);
        assertEquals(LoginUsernamePasswordActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aSavedLoginLoadsThePanelCatalogueAndOpensTheDashboard() {
        // The panel's request count is noted first so that requestsSince only returns the requests
        // this start makes.
        int before = AppHarness.panelWithSavedBaseUrl().requests().size();
        saveLogin();
        SplashActivity splash = startFromLauncher();
        // With a saved login, the splash screen asks which content to load before it fetches
        // anything.
        Dialog choice = awaitContentDialog();
        // Clicking a row toggles its checkbox. The xmltv.php check at the end relies on the guide
        // being switched on by this click.
        choice.findViewById(R.id.item_epg).performClick();
        choice.findViewById(R.id.btnLoad).performClick();
        Activity dashboard = AppHarness.launch(awaitStarted(splash));
        assertEquals(NewDashboardActivity.class, dashboard.getClass());

        JsonObject data = panelData();
        Context ctx = AppHarness.context();
        AllData all = AppUtils2.allData;
        assertEquals(data.getAsJsonArray("live_categories").size(), all.getLiveCategoryGetterSetters(ctx, false).size());
        assertEquals(data.getAsJsonArray("vod_categories").size(), all.getMovieCategoryGetterSetters(ctx, false).size());
        assertEquals(data.getAsJsonArray("series_categories").size(), all.getSeriesCategoryGetterSetters(ctx, false).size());
        int channels = data.getAsJsonArray("channels").size();
        int movies = data.getAsJsonArray("movies").size();
        int series = data.getAsJsonArray("series").size();
        assertEquals(channels, all.getLiveStreamGetterSetters().size());
        assertEquals(series, all.getSeriesStreamsGetterSetters().size());
        // Movies are checked in the database, not in allData. getMovieStreams maps keys to counts
        // and the values are summed; for example, counts 3 and 2 give 5 stored movies.
        int storedMovies = 0;
        for (int n : DatabaseHelper.getInstance(ctx).getMovieStreams().values()) {
            storedMovies += n;
        }
        assertEquals(movies, storedMovies);
        // Only channels with a guide id and a programme that has not ended get an entry in the
        // live guide map.
        assertEquals(channelsWithComingProgrammes(data), all.getFullLiveEpgMap().size());

        List<String> texts = AppHarness.visibleTexts(dashboard);
        // The count is passed as a string (channels + "") so the formatted text matches what the
        // dashboard shows. The list of texts is the failure message.
        assertTrue(texts.toString(), texts.contains(ctx.getString(R.string.dashboard_channels_count, channels + "")));
        assertTrue(texts.toString(), texts.contains(ctx.getString(R.string.dashboard_movies_count, movies + "")));
        assertTrue(texts.toString(), texts.contains(ctx.getString(R.string.dashboard_series_count, series + "")));
        List<String> asked = AppHarness.requestsSince(before);
        // The guide is fetched with the saved credentials, which shows that the clicked guide row
        // was honoured.
        assertTrue(asked.toString(), asked.stream().anyMatch(r -> r.startsWith("GET /xmltv.php?username=demo&password=demo123")));
    }

    @Test
    public void theContentChoiceLoadsOnlyTheChosenSections() {
        int before = AppHarness.panelWithSavedBaseUrl().requests().size();
        saveLogin();
        SplashActivity splash = startFromLauncher();
        Dialog choice = awaitContentDialog();
        // These clicks turn movies and series off. The guide row is left untouched and so stays
        // off, leaving live TV as the only section.
        choice.findViewById(R.id.item_movies).performClick();
        choice.findViewById(R.id.item_series).performClick();
        assertFalse(((CheckBox) choice.findViewById(R.id.cb_movies)).isChecked());
        choice.findViewById(R.id.btnLoad).performClick();
        assertNotNull(awaitStarted(splash));

        List<String> asked = AppHarness.requestsSince(before);
        assertTrue(asked.toString(), asked.stream().anyMatch(r -> r.endsWith("action=get_live_streams")));
        // Nothing beyond live TV may be requested: no VOD or series actions and no guide file.
        assertFalse(asked.toString(), asked.stream().anyMatch(r -> r.contains("get_vod") || r.contains("get_series")
                || r.contains("xmltv.php")));
        assertEquals(panelData().getAsJsonArray("channels").size(), AppUtils2.allData.getLiveStreamGetterSetters().size());
        SharedPreferences prefs = AppHarness.context().getSharedPreferences("LPTV_PREF", Context.MODE_PRIVATE);
        // The choice is saved in LPTV_PREF. Each default is the opposite of the expected value, so
        // a missing key fails the assertion.
        assertTrue(prefs.getBoolean("content_load_live", false));
        assertFalse(prefs.getBoolean("content_load_movies", true));
    }

    @Test
    public void withinADayTheCatalogueComesFromTheCacheAndAfterADayFromThePanel() {
        // A full sign-in fills the cache and records when the catalogue was refreshed, which the
        // later stages depend on.
        AppHarness.signInToDashboard("demo", "demo123");
        JsonObject data = panelData();
        int before = AppHarness.panel.requests().size();

        newProcess();
        SplashActivity splash = startFromLauncher();
        Intent next = awaitStarted(splash);
        assertEquals(NewDashboardActivity.class.getName(), next.getComponent().getClassName());
        int channels = data.getAsJsonArray("channels").size();
        int movieCategories = data.getAsJsonArray("vod_categories").size();
        // The dashboard can open before the cached catalogue has finished loading, so the test
        // waits until all three sizes match the panel data.
        assertTrue(until(() -> AppUtils2.allData.getLiveStreamGetterSetters().size() == channels
                && AppUtils2.allData.getMovieCategoryGetterSetters(AppHarness.context(), false).size() == movieCategories
                && AppUtils2.allData.getSeriesStreamsGetterSetters().size() == data.getAsJsonArray("series").size(),
                10000));
        // An unchanged request count proves the whole catalogue came from the cache.
        assertEquals(before, AppHarness.panel.requests().size());

        SharedPreferences prefs = AppHarness.context().getSharedPreferences("LPTV_PREF", Context.MODE_PRIVATE);
        // A saved app_version makes the splash screen show a blocking alert that names that
        // version. commit writes the value at once, so the restarted app sees it.
        prefs.edit().putString("app_version", "1.6.6").commit();
        newProcess();
        SplashActivity blocked = startFromLauncher();
        assertTrue(until(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing(), 30000));
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("1.6.6"));
        // The condition is always false, so this just pumps the looper for 2 s of real time. That
        // gives a blocked splash screen the chance to wrongly open the next screen.
        until(() -> false, 2000);
        assertNull(AppHarness.nextStarted(blocked));
        assertTrue(blocked.updateRequired);
        // The key is removed again so the stale-cache stage below is not blocked too.
        prefs.edit().remove("app_version").commit();

        // The last refresh is set to now − 86,400,000 − 60,000 ms, one minute older than a day.
        // The next start must therefore show the content choice and fetch from the panel.
        prefs.edit().putLong("playlist_last_refresh_ms", System.currentTimeMillis() - DAY_MS - 60000L).commit();
        newProcess();
        SplashActivity stale = startFromLauncher();
        awaitContentDialog().findViewById(R.id.btnLoad).performClick();
        assertNotNull(awaitStarted(stale));
        List<String> asked = AppHarness.requestsSince(before);
        assertTrue(asked.toString(), asked.stream().anyMatch(r -> r.endsWith("action=get_live_categories")));
    }

    @Test
    public void anUnreachableHostIsPassedOverForTheNextSavedOne() throws IOException {
        // baseUrl is read before the saved URL is overwritten, so the panel can be added back as a
        // later candidate.
        String panelUrl = AppHarness.panelWithSavedBaseUrl().baseUrl();
        String closed = "http://127.0.0.1:" + closedPort();
        saveLogin();
        AppConfig config = AppConfig.provider.get(AppHarness.context());
        // With the closed port as both the base URL and the only candidate, loading fails and the
        // start ends on retry.
        config.saveBaseUrl(closed);
        config.saveCandidates(closed);
        SplashActivity alone = startFromLauncher();
        awaitContentDialog().findViewById(R.id.btnLoad).performClick();
        View retry = alone.findViewById(R.id.btn_retry);
        assertTrue(until(() -> retry.getVisibility() == View.VISIBLE, 30000));
        assertNull(AppHarness.nextStarted(alone));

        int before = AppHarness.panel.requests().size();
        // Candidates are separated by commas and tried in order. The closed host comes first, so
        // reaching the dashboard shows it was passed over for the panel.
        config.saveCandidates(closed + "," + panelUrl);
        // Restarting makes the start read the new candidate list again rather than reusing the
        // earlier attempt's state.
        newProcess();
        SplashActivity splash = startFromLauncher();
        awaitContentDialog().findViewById(R.id.btnLoad).performClick();
        Intent next = awaitStarted(splash);
        assertEquals(NewDashboardActivity.class.getName(), next.getComponent().getClassName());
        List<String> asked = AppHarness.requestsSince(before);
        assertTrue(asked.toString(), asked.stream().anyMatch(r -> r.endsWith("action=get_live_categories")));
        assertEquals(panelData().getAsJsonArray("channels").size(), AppUtils2.allData.getLiveStreamGetterSetters().size());
    }

    private static void saveLogin() {
        // commit writes synchronously, so the splash screen started next finds the login.
        PrefsHolder.getInstance(AppHarness.context()).prefs.edit()
                .putString("username", "demo").putString("password", "demo123").commit();
    }

    /** Starts the app from its launcher and returns the splash screen it opens. */
    private static SplashActivity startFromLauncher() {
        // setup() takes the launcher through create, start and resume. The intent it starts is
        // then launched as the splash screen.
        Activity entry = Robolectric.buildActivity(EntryActivity.class).setup().get();
        return AppHarness.launch(AppHarness.nextStarted(entry));
    }

    private static Dialog awaitContentDialog() {
        // Waiting for a dialog that contains btnLoad tells the content choice apart from any other
        // dialog that may show first.
        assertTrue(until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.btnLoad) != null, 30000));
        return ShadowDialog.getLatestDialog();
    }

    private static Intent awaitStarted(Activity activity) {
        // This allows 60 s of real time, because a full catalogue load may follow slow
        // configuration steps.
        return AppHarness.awaitStarted(activity, 60000, 250);
    }

    /**
     * Runs the main looper in quarter-second steps (the config retries wait 14 s of looper time) until the
     * condition holds or the real-time limit passes.
     */
    private static boolean until(BooleanSupplier condition, long realMillis) {
        return AppHarness.waitUntil(condition, realMillis, 250);
    }

    static int closedPort() throws IOException {
        // Binding port 0 gets a free port from the system. Closing the socket when the try block
        // ends leaves that port with no listener, so connections to it are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    private static JsonObject panelData() {
        // The path is relative to the test's working directory. An IOException becomes an
        // AssertionError, so callers need no throws clause and the test fails at this point.
        try (Reader reader = Files.newBufferedReader(new File("stubs/panel/panel-data.json").toPath(),
                StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Channels with a guide id and a programme that has not ended yet. */
    private static int channelsWithComingProgrammes(JsonObject data) {
        int count = 0;
        for (JsonElement e : data.getAsJsonArray("channels")) {
            JsonObject channel = e.getAsJsonObject();
            // Channels with an empty guide id are not counted.
            if (channel.get("epg_channel_id").getAsString().isEmpty()) {
                continue;
            }
            JsonArray programmes = channel.getAsJsonArray("programmes");
            for (JsonElement p : programmes) {
                JsonObject programme = p.getAsJsonObject();
                // A programme counts when at + len is positive. For example, at −1800 with len
                // 3600 gives 1800 and is counted, while at −3600 with len 1800 gives −1800 and is
                // not.
                if (programme.get("at").getAsInt() + programme.get("len").getAsInt() > 0) {
                    count++;
                    // break makes sure each channel adds at most one, however many programmes it
                    // has.
                    break;
                }
            }
        }
        return count;
    }
}
