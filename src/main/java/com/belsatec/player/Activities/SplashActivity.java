/*
 * Runs the start-up screen. It blocks touches, restores the saved language, theme and branding,
 * and checks the Play store for an update. It then fetches the encrypted remote configuration from
 * a REST server, falling back to Firebase Remote Config and finally to the stored config. With the
 * config applied, continueStartup picks one of three paths: it sends a user without a stored
 * username to login, reuses a catalogue refreshed within the last day, or reloads the catalogue
 * from the panel's player_api.php and xmltv.php endpoints through requests queued on
 * DatabaseHolder, either in parallel behind an atomic countdown or one after another.
 * handleResponse parses each catalogue response by its key into the shared AppUtils2.allData, the
 * movie database and preference counters. Failures are recorded in firstWarning and lastError and
 * further stored hosts are tried, before the dashboard opens or an error with a retry button
 * appears.
 */
package com.belsatec.player.Activities;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.belsatec.player.GetterSetter.AllData;
import com.belsatec.player.GetterSetter.LiveEpg;
import com.belsatec.player.GetterSetter.LiveStreamGetterSetter;
import com.belsatec.player.GetterSetter.SeriesStreamsGetterSetter;
import com.belsatec.player.GetterSetter.XMLTVCallback;
import com.belsatec.player.GetterSetter.XMLTVProgrammePojo;
import com.belsatec.player.R;
import com.belsatec.player.fetch.fetch2.Fetch;
import com.belsatec.player.fetch.fetch2.FetchConfiguration;
import com.belsatec.player.utility.BaseActivity;
import com.belsatec.player.utility.NativeCrypto;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simpleframework.xml.core.Persister;

import unnamed.ActionClickListener;
import unnamed.AppConfig;
import unnamed.AppConstants;
import unnamed.AppUtils;
import unnamed.AppUtils2;
import unnamed.AppUtils4;
import unnamed.BrandingExecutor;
import unnamed.CallbackAdapter;
import unnamed.CategoriesLoadedCallback;
import unnamed.ColorUtils;
import unnamed.ConfigPartListener;
import unnamed.ContentToggleListener;
import unnamed.DatabaseHelper;
import unnamed.DatabaseHelper2;
import unnamed.DatabaseHolder;
import unnamed.HttpDownloader;
import unnamed.FinishLoadingTask;
import unnamed.FocusRouter;
import unnamed.HostProbeTask;
import unnamed.ImageLoader;
import unnamed.ImageRequest;
import unnamed.LatestMoviesErrorListener;
import unnamed.LatestMoviesListener;
import unnamed.LatestSeriesErrorListener;
import unnamed.LatestSeriesListener;
import unnamed.LayoutHelper;
import unnamed.LiveCategoriesErrorListener;
import unnamed.LiveCategoriesListener;
import unnamed.LiveStreamsErrorListener;
import unnamed.LiveStreamsListener;
import unnamed.LoadButtonListener;
import unnamed.LoadExecutor;
import unnamed.LoadResultHolder;
import unnamed.MovieCategoriesErrorListener;
import unnamed.MovieCategoriesListener;
import unnamed.MovieStreamsErrorListener;
import unnamed.MovieStreamsListener;
import unnamed.MultiCallback;
import unnamed.PlayerEngineHandler;
import unnamed.PlayerHelper;
import unnamed.PlayerLauncher;
import unnamed.PrefsHolder;
import unnamed.ProgressUpdate;
import unnamed.SeriesCategoriesErrorListener;
import unnamed.SeriesCategoriesListener;
import unnamed.SeriesStreamsErrorListener;
import unnamed.SeriesStreamsListener;
import unnamed.SettingRow;
import unnamed.SharedPrefsProvider;
import unnamed.SortComparator2;
import unnamed.SplashClickListener;
import unnamed.SplashFetchListener;
import unnamed.SplashHelper;
import unnamed.SplashProgress;
import unnamed.SplashSetupTask;
import unnamed.SplashTaskRunnable;
import unnamed.SplashUiRunnable;
import unnamed.StatusTextWatcher;
import unnamed.StringChecks;
import unnamed.StringUtils;
import unnamed.TaskDispatcher2;
import unnamed.TaskRunnable;
import unnamed.TaskRunnable2;
import unnamed.ThemeManager;
import unnamed.Utf8StringRequest;
import unnamed.XmlTvParser;
import unnamed.XmltvErrorListener;
import unnamed.XmltvListener;

/**
 * Many callbacks are helper objects built with this activity and an int, for example
 * SplashTaskRunnable(this, 5) versus SplashTaskRunnable(this, 7). At the call sites the int is the
 * only thing that tells such calls apart, so it must stay matched to the helper when a call is
 * moved or copied.
 */
@SuppressLint("CustomSplashScreen")
public class SplashActivity extends Activity {

    public static final int zeroValue = 0;
    public static final int MAX_RETRIES = 3;

    /**
     * Created lazily by showVpnDialog and then kept, so later VPN checks reuse the same dialog
     * object instead of building another one.
     */
    public Dialog vpnAlertDialog;
    public SplashHelper helper;
    public ImageView splashBackground;
    public ImageView logoView;
    public ImageView centerLogoView;
    public TextView statusText;
    public TextView errorText;
    public TextView errorDetailText;
    public Button reloadButton;
    /**
     * Null when the layout lacks any of the progress-ladder views; showNetworkError and onDestroy
     * both check for null before using it.
     */
    public SplashProgress progressController;
    public AppUpdateManager appUpdateManager;
    public ProgressBar progressBar;
    public Button retryButton;
    /**
     * Section choices stored by loadSelectedContent, one flag per section, alongside the matching
     * AppUtils2 flags it sets.
     */
    public boolean loadLive;
    public boolean loadMovies;
    public boolean loadSeries;
    public boolean loadEpg;
    public final String appPackage = "com.example.player";
    /**
     * Number of retries scheduleRetry has already queued; scheduling stops once this reaches 3.
     */
    public int retryCount = 0;
    /**
     * When true, markDataLoaded, openDashboard, proceedAfterUpdateCheck and tryNextHost all return
     * without doing anything.
     */
    public boolean finished = false;
    /**
     * First refused-cache reason recorded by noteRefusedCache. finishCatalogue reports it ahead of
     * lastError, and tryNextHost clears it when switching host.
     */
    public String firstWarning = null;
    /**
     * Holds the first empty-body or request-failure reason, not the latest, because both note
     * methods write it only while it is null.
     */
    public String lastError = null;
    /**
     * Panel base URLs already attempted, in the order tried. tryNextHost never picks one of these
     * again, and finishCatalogue appends their count when more than one was tried.
     */
    public final ArrayList<String> triedHosts = new ArrayList<>();
    /**
     * Loader to rerun against another host. loadSelectedContent and loadAtOnce set it, and
     * tryNextHost refuses to switch hosts while it is still null.
     */
    public Runnable retryAction = null;
    /**
     * Set when creating the Play update manager or starting its check threw, so start-up continued
     * without an update check.
     */
    public final AtomicBoolean fallbackUsed = new AtomicBoolean(false);
    /**
     * Set by checkForUpdate when a newer version is published. While it is true, continueStartup
     * and openDashboard return immediately.
     */
    public boolean updateRequired = false;
    /**
     * One-shot request for onResume to run continueStartup. It is cleared before the call, so one
     * resume consumes it.
     */
    public boolean resumePending = false;
    /**
     * Makes checkForUpdate compare versions at most once per activity instance.
     */
    public boolean versionChecked = false;
    public boolean showingDialog = false;
    /**
     * Panel credentials and host read in onCreate. Every catalogue URL in this class is built from
     * these three, and tryNextHost replaces panelBaseUrl when moving to another host.
     */
    public String panelUsername = "";
    public String panelPassword = "";
    public String panelBaseUrl = "";
    /**
     * True only when the launching intent carried isFromLogin=true. It sends the post-update step
     * straight to continueStartup, forces a reload there, and is passed on to the dashboard.
     */
    public boolean fromLogin = false;
    // Shared editor, created on first use
    public SharedPreferences.Editor prefsEditor = null;
    /**
     * Parses XMLTV timestamps: fourteen digits from year down to seconds, a space, then a numeric
     * zone offset.
     */
    public final SimpleDateFormat xmltvParser = new SimpleDateFormat("yyyyMMddHHmmss Z");
    /**
     * Minute-precision 12-hour pattern. handleResponse round-trips EPG stop times through it,
     * which drops the seconds and zone before comparing with the current time.
     */
    public final SimpleDateFormat displayDateFormat = new SimpleDateFormat("dd/MM/yyyy hh:mm a");

    /**
     * Sets both the JVM default locale and the resource configuration to the saved language, so
     * getString calls made afterwards resolve in that language. onCreate calls it before inflating
     * the layout, and applyRemoteConfig calls it again after storing app_language.
     */
    public static void applyLocale(SplashActivity activity) {
        String language = BaseActivity.getSavedLanguage(activity);
        Locale locale = new Locale(language);
        Locale.setDefault(locale);

        Configuration configuration = activity.getResources().getConfiguration();
        configuration.setLocale(locale);

        activity.getResources().updateConfiguration(configuration, activity.getResources().getDisplayMetrics());
    }

    /** Convert remote config engine string ("exo" / "vlc" / other / blank) to engine int codes. */
    public static int parseEngine(String s) {
        if (s == null) return 0;
        // Example: " vlc " trims and uppercases to "VLC" and gives 2, "Exo" gives 1, and "" or any
        // other name falls to 0. Uppercasing with Locale.US keeps the match independent of the
        // device language, since some languages change letters such as i when uppercased.
        String up = s.trim().toUpperCase(java.util.Locale.US);
        switch (up) {
            case "EXO": return 1;
            case "VLC": return 2;
            default:    return 0;
        }
    }

    /**
     * Sets the AppUtils2 flag tied to one stream section: seriesStreams to paused, liveEpg to
     * dirty, movieStreams to syncing, liveStreams to refreshing. loadSelectedContent presets the
     * same four flags to true for sections not requested, and reloadPlaylist resets all four to
     * false. Any other key, category keys included, changes nothing.
     */
    public static void markSectionLoaded(String key) {
        switch (key) {
            case "seriesStreams":
                AppUtils2.paused = true;
                break;
            case "liveEpg":
                AppUtils2.dirty = true;
                break;
            case "movieStreams":
                AppUtils2.syncing = true;
                break;
            case "liveStreams":
                AppUtils2.refreshing = true;
                break;
            default:
                break;
        }
    }

    /**
     * Queues a GET for action=get_vod_latest. The response goes to LatestMoviesListener and any
     * failure to LatestMoviesErrorListener, both holding this activity. Username and password are
     * URL-encoded, so characters such as & or = in them cannot split the query string.
     */
    public static void loadLatestMovies(SplashActivity activity) {
        activity.statusText.setText(activity.getString(R.string.splash_loading_latest_movies));
        Utf8StringRequest req = new Utf8StringRequest(Request.Method.GET,
                activity.panelBaseUrl + "/player_api.php?username=" + AppUtils2.urlEncode(activity.panelUsername) + "&password="
                        + AppUtils2.urlEncode(activity.panelPassword) + "&action=get_vod_latest" + AppUtils2.getMacAppParams(activity),
                new LatestMoviesListener(activity), new LatestMoviesErrorListener(activity));
        // Uses the same settings every catalogue request here passes to
        // StringUtils.setRetryPolicy: 120000, 1 and 1.0f.
        StringUtils.setRetryPolicy(120000, 1, 1.0f, req);
        // If queuing throws, the error is only logged; neither listener will then run, and the
        // status text stays as set above.
        try {
            DatabaseHolder.getInstance(activity.getApplicationContext()).addRequest(req);
        } catch (Exception e) {
            StringUtils.logError(e, new StringBuilder("Error adding request: "), "SplashActivity");
        }
    }

    /**
     * Same pattern as loadLatestMovies but for action=get_series_latest, with the series listeners
     * receiving the result.
     */
    public static void loadLatestSeries(SplashActivity activity) {
        activity.statusText.setText(activity.getString(R.string.splash_loading_latest_series));
        Utf8StringRequest req = new Utf8StringRequest(Request.Method.GET,
                activity.panelBaseUrl + "/player_api.php?username=" + AppUtils2.urlEncode(activity.panelUsername) + "&password="
                        + AppUtils2.urlEncode(activity.panelPassword) + "&action=get_series_latest" + AppUtils2.getMacAppParams(activity),
                new LatestSeriesListener(activity), new LatestSeriesErrorListener(activity));
        StringUtils.setRetryPolicy(120000, 1, 1.0f, req);
        try {
            DatabaseHolder.getInstance(activity.getApplicationContext()).addRequest(req);
        } catch (Exception e) {
            StringUtils.logError(e, new StringBuilder("Error adding request: "), "SplashActivity");
        }
    }

    /**
     * Queues the XMLTV guide download. Unlike the player_api loaders it sends no action parameter
     * and sets no status text, and a failure to queue is swallowed without a log.
     */
    public static void loadXmltv(SplashActivity activity) {
        Utf8StringRequest req = new Utf8StringRequest(Request.Method.GET,
                activity.panelBaseUrl + "/xmltv.php?username=" + AppUtils2.urlEncode(activity.panelUsername) + "&password="
                        + AppUtils2.urlEncode(activity.panelPassword) + AppUtils2.getMacAppParams(activity),
                new XmltvListener(activity), new XmltvErrorListener(activity));
        StringUtils.setRetryPolicy(120000, 1, 1.0f, req);
        try {
            DatabaseHolder.getInstance(activity.getApplicationContext()).addRequest(req);
        } catch (Exception e) {
        }
    }

    /**
     * Queues action=get_live_streams for LiveStreamsListener. It sets no status text, and a
     * queuing failure is swallowed silently.
     */
    public static void loadLiveStreams(SplashActivity activity) {
        Utf8StringRequest req = new Utf8StringRequest(Request.Method.GET,
                activity.panelBaseUrl + "/player_api.php?username=" + AppUtils2.urlEncode(activity.panelUsername) + "&password="
                        + AppUtils2.urlEncode(activity.panelPassword) + "&action=get_live_streams" + AppUtils2.getMacAppParams(activity),
                new LiveStreamsListener(activity), new LiveStreamsErrorListener(activity));
        StringUtils.setRetryPolicy(120000, 1, 1.0f, req);
        try {
            DatabaseHolder.getInstance(activity.getApplicationContext()).addRequest(req);
        } catch (Exception e) {
        }
    }

    /**
     * Queues action=get_vod_categories after showing the loading-movies status. The movie category
     * listeners receive the result.
     */
    public static void loadMovieCategories(SplashActivity activity) {
        activity.statusText.setText(activity.getString(R.string.splash_loading_movies));
        Utf8StringRequest req = new Utf8StringRequest(Request.Method.GET,
                activity.panelBaseUrl + "/player_api.php?username=" + AppUtils2.urlEncode(activity.panelUsername) + "&password="
                        + AppUtils2.urlEncode(activity.panelPassword) + "&action=get_vod_categories" + AppUtils2.getMacAppParams(activity),
                new MovieCategoriesListener(activity), new MovieCategoriesErrorListener(activity));
        StringUtils.setRetryPolicy(120000, 1, 1.0f, req);
        try {
            DatabaseHolder.getInstance(activity.getApplicationContext()).addRequest(req);
        } catch (Exception e) {
        }
    }

    /**
     * Queues action=get_vod_streams after showing the movie-streams status. A queuing failure is
     * swallowed.
     */
    public static void loadMovieStreams(SplashActivity activity) {
        activity.statusText.setText(activity.getString(R.string.splash_loading_movie_streams));
        Utf8StringRequest req = new Utf8StringRequest(Request.Method.GET,
                activity.panelBaseUrl + "/player_api.php?username=" + AppUtils2.urlEncode(activity.panelUsername) + "&password="
                        + AppUtils2.urlEncode(activity.panelPassword) + "&action=get_vod_streams" + AppUtils2.getMacAppParams(activity),
                new MovieStreamsListener(activity), new MovieStreamsErrorListener(activity));
        StringUtils.setRetryPolicy(120000, 1, 1.0f, req);
        try {
            DatabaseHolder.getInstance(activity.getApplicationContext()).addRequest(req);
        } catch (Exception e) {
        }
    }

    /**
     * Queues action=get_series for SeriesStreamsListener without changing the status text.
     */
    public static void loadSeriesStreams(SplashActivity activity) {
        Utf8StringRequest req = new Utf8StringRequest(Request.Method.GET,
                activity.panelBaseUrl + "/player_api.php?username=" + AppUtils2.urlEncode(activity.panelUsername) + "&password="
                        + AppUtils2.urlEncode(activity.panelPassword) + "&action=get_series" + AppUtils2.getMacAppParams(activity),
                new SeriesStreamsListener(activity), new SeriesStreamsErrorListener(activity));
        StringUtils.setRetryPolicy(120000, 1, 1.0f, req);
        try {
            DatabaseHolder.getInstance(activity.getApplicationContext()).addRequest(req);
        } catch (Exception e) {
        }
    }

    /**
     * Queues action=get_series_categories after showing the loading-series status.
     */
    public static void loadSeriesCategories(SplashActivity activity) {
        activity.statusText.setText(activity.getString(R.string.splash_loading_series));
        Utf8StringRequest req = new Utf8StringRequest(Request.Method.GET,
                activity.panelBaseUrl + "/player_api.php?username=" + AppUtils2.urlEncode(activity.panelUsername) + "&password="
                        + AppUtils2.urlEncode(activity.panelPassword) + "&action=get_series_categories" + AppUtils2.getMacAppParams(activity),
                new SeriesCategoriesListener(activity), new SeriesCategoriesErrorListener(activity));
        StringUtils.setRetryPolicy(120000, 1, 1.0f, req);
        try {
            DatabaseHolder.getInstance(activity.getApplicationContext()).addRequest(req);
        } catch (Exception e) {
        }
    }

    /** Decodes the Base64 key handed to NativeCrypto; returns "" when missing or invalid. */
    public static String decodeKey() {
        String encoded = AppConstants.encodedKey;
        try {
            // This runs for every decrypt call, so each NativeCrypto call decodes the key again.
            // An empty result is still passed on to decryptSafe as the key.
            if (encoded != null && !encoded.isEmpty()) {
                byte[] bytes = Base64.decode(encoded, Base64.NO_WRAP);
                return new String(bytes, StandardCharsets.UTF_8);
            }
            Log.e("SplashActivity", "Base64 string is null or empty");
            return "";
        } catch (IllegalArgumentException e) {
            Log.e("SplashActivity", "Invalid Base64 string: " + e.getMessage());
            return "";
        } catch (Exception e) {
            StringUtils.logError(e, new StringBuilder("Error decoding Base64: "), "SplashActivity");
            return "";
        }
    }

    /**
     * Resets the in-memory catalogue, drops caches belonging to another account and starts loading.
     */
    public final void reloadPlaylist() {
        // Stamp the refresh time first; continueStartup measures its 24-hour reuse window from
        // playlist_last_refresh_ms.
        getSharedPreferences("LPTV_PREF", MODE_PRIVATE).edit()
                .putLong("playlist_last_refresh_ms", System.currentTimeMillis()).apply();
        // Clear the per-section completion flags through the shared editor. Each apply also
        // commits anything else already pending in that editor.
        getPrefsEditor().putBoolean("isLiveAllLoaded", false).apply();
        getPrefsEditor().putBoolean("isMoviesAllLoaded", false).apply();
        getPrefsEditor().putBoolean("isSeriesAllLoaded", false).apply();
        // Fresh containers and all four section flags set to false, so nothing from an earlier
        // load is reused. sessionLoaded becomes true, which makes a later continueStartup in this
        // process go straight to finishLoading.
        AppUtils2.allData = new AllData();
        AppUtils2.cache = new HashMap<>();
        AppUtils2.refreshing = false;
        AppUtils2.syncing = false;
        AppUtils2.paused = false;
        AppUtils2.dirty = false;
        AppUtils2.sessionLoaded = true;
        String cacheOwner = getSharedPreferences("LPTV_PREF", MODE_PRIVATE).getString("cache_owner", "");
        String username = PrefsHolder.getInstance(this).prefs.getString("username", "");
        // Cached files belong to the user who loaded them. When the logged-in username differs
        // from cache_owner, the data_cache files are deleted except watch_progress.ser, along with
        // alldata.txt. Example: owner "a" and user "b" wipes and records "b"; the next reload for
        // "b" skips the wipe.
        if (!cacheOwner.equals(username)) {
            File cacheDir = new File(getFilesDir() + "/data_cache/");
            if (cacheDir.exists() && cacheDir.isDirectory()) {
                File[] files = cacheDir.listFiles();
                // listFiles returns null on an I/O error, hence the check before looping.
                if (files != null) {
                    for (File file : files) {
                        if (!"watch_progress.ser".equals(file.getName())) {
                            file.delete();
                        }
                    }
                }
            }
            File allDataFile = new File(getFilesDir() + "/alldata.txt");
            if (allDataFile.exists()) {
                allDataFile.delete();
            }
            // Remove burl_verified for the new account. Any failure is ignored so the reload still
            // goes ahead.
            try {
                SharedPreferences.Editor editor =
                        AppConfig.provider.get(getApplicationContext()).prefs.edit();
                editor.remove("burl_verified");
                editor.apply();
            } catch (Throwable ignored) {
            }
            // Record the new owner, so later reloads by the same user keep their cached files.
            getSharedPreferences("LPTV_PREF", MODE_PRIVATE).edit().putString("cache_owner", username).apply();
        }
        // For large providers the movie_streams table is emptied before reloading; a database
        // error is logged and the reload continues.
        if (AppConfig.provider.get(this).isLargeProvider()) {
            try {
                DatabaseHelper.getInstance(this).getWritableDatabase().execSQL("DELETE FROM movie_streams");
            } catch (Exception e) {
                StringUtils.logError(e, new StringBuilder("Failed clearing movie catalog on reload: "), "SplashActivity");
            }
        }
        // If the parallel path throws, fall back to the sequential chain that starts with live
        // categories; an exception from that fallback is swallowed.
        try {
            startParallelLoad();
        } catch (Exception e) {
            StringUtils.logError(e, new StringBuilder("Parallel loading failed, falling back to sequential: "),
                    "SplashActivity");
            try {
                loadLiveCategories();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Chooses how to load, in this order. A VPN block shows the dialog and stops. Large providers
     * load everything with loadAtOnce. A one-shot at_once_skip_dialog flag reuses the stored
     * section choice without asking. Otherwise the section-selection dialog is shown.
     */
    public final void startParallelLoad() {
        AppConfig config = AppConfig.provider.get(this);
        if (ColorUtils.isVpnBlocked(this, config.isVpnDetectionEnabled(), config.getBlockedPackages())) {
            showVpnDialog();
            return;
        }
        if (AppConfig.provider.get(this).isLargeProvider()) {
            loadAtOnce();
            return;
        }
        SharedPreferences prefs = getSharedPreferences("LPTV_PREF", MODE_PRIVATE);
        // The flag is cleared before loading, so it skips the dialog for this one run only.
        if (prefs.getBoolean("at_once_skip_dialog", false)) {
            prefs.edit().putBoolean("at_once_skip_dialog", false).apply();
            loadSelectedContent(prefs.getBoolean("content_load_live", true),
                    prefs.getBoolean("content_load_movies", true),
                    prefs.getBoolean("content_load_series", true),
                    prefs.getBoolean("content_load_epg", false));
            return;
        }
        // Progress and status are hidden while the dialog is up; loadSelectedContent makes them
        // visible again.
        progressBar.setVisibility(View.GONE);
        statusText.setVisibility(View.GONE);
        SharedPreferences selectionPrefs = getSharedPreferences("LPTV_PREF", MODE_PRIVATE);
        // Stored choices default to live, movies and series on and EPG off; the dialog's
        // checkboxes and row backgrounds start from them.
        boolean live = selectionPrefs.getBoolean("content_load_live", true);
        boolean movies = selectionPrefs.getBoolean("content_load_movies", true);
        boolean series = selectionPrefs.getBoolean("content_load_series", true);
        boolean epg = selectionPrefs.getBoolean("content_load_epg", false);

        // Lets the user choose which sections to load
        Dialog dialog = new Dialog(this, R.style.DarkDialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_content_selection);
        // Not cancelable on phones. When AppUtils2.loading is set (the TV flag from onCreate), the
        // dialog can be dismissed with back.
        dialog.setCancelable(false);
        if (AppUtils2.loading) {
            dialog.setCancelable(true);
        }
        CheckBox liveBox = (CheckBox) dialog.findViewById(R.id.cb_live);
        CheckBox moviesBox = (CheckBox) dialog.findViewById(R.id.cb_movies);
        CheckBox seriesBox = (CheckBox) dialog.findViewById(R.id.cb_series);
        CheckBox epgBox = (CheckBox) dialog.findViewById(R.id.cb_epg);
        LinearLayout liveItem = (LinearLayout) dialog.findViewById(R.id.item_live);
        LinearLayout moviesItem = (LinearLayout) dialog.findViewById(R.id.item_movies);
        LinearLayout seriesItem = (LinearLayout) dialog.findViewById(R.id.item_series);
        LinearLayout epgItem = (LinearLayout) dialog.findViewById(R.id.item_epg);
        liveBox.setChecked(live);
        moviesBox.setChecked(movies);
        seriesBox.setChecked(series);
        epgBox.setChecked(epg);
        // Each row's background mirrors its checkbox state. ContentToggleListener is given all
        // four box and row pairs and is attached to every row.
        liveItem.setBackgroundResource(live ? R.drawable.bg_content_item_selected
                : R.drawable.bg_content_item_unselected);
        moviesItem.setBackgroundResource(movies ? R.drawable.bg_content_item_selected
                : R.drawable.bg_content_item_unselected);
        seriesItem.setBackgroundResource(series ? R.drawable.bg_content_item_selected
                : R.drawable.bg_content_item_unselected);
        epgItem.setBackgroundResource(epg ? R.drawable.bg_content_item_selected
                : R.drawable.bg_content_item_unselected);
        ContentToggleListener toggle = new ContentToggleListener(liveBox, liveItem, moviesBox, moviesItem,
                seriesBox, seriesItem, epgBox, epgItem);
        liveItem.setOnClickListener(toggle);
        moviesItem.setOnClickListener(toggle);
        seriesItem.setOnClickListener(toggle);
        epgItem.setOnClickListener(toggle);
        // LoadButtonListener receives the four boxes, selectionPrefs and the dialog itself, with 1
        // as its int argument.
        dialog.findViewById(R.id.btnLoad).setOnClickListener(new LoadButtonListener(this, liveBox, moviesBox,
                seriesBox, epgBox, selectionPrefs, dialog, 1));
        dialog.show();
    }

    /**
     * Records that a full load finished. continueStartup reads at_once_data_loaded to skip the
     * cache test for non-large providers. Also clears ColorUtils.loadPending. Does nothing once
     * finished is set.
     */
    public final void markDataLoaded() {
        if (finished) return;
        getSharedPreferences("LPTV_PREF", MODE_PRIVATE).edit().putBoolean("at_once_data_loaded", true).apply();
        ColorUtils.loadPending = false;
    }

    /**
     * Logs why a response was not cached and keeps only the first reason in firstWarning. The
     * reason is AppUtils4's description of the URL and code, then " · ", then the shortened body.
     */
    public final void noteRefusedCache(String url, String code, String body) {
        String why = AppUtils4.describeBadResponse(url, code) + " · " + AppUtils2.shorten(body);
        Log.w("SplashActivity", "refusing to cache " + url + " — " + why);
        if (firstWarning == null) firstWarning = why;
    }

    /**
     * Logs an empty response and keeps the first such reason in lastError, unless an earlier
     * failure already filled it.
     */
    public final void noteEmptyBody(String url, String body) {
        String why = url + ": empty body · " + AppUtils2.shorten(body);
        Log.w("SplashActivity", "request returned nothing — " + why);
        if (lastError == null) lastError = why;
    }

    /**
     * Builds a one-line reason from the Volley error. Example: a TimeoutError with no response
     * gives "url: TimeoutError (no response) · body". A ServerError with status 500 and a 12-byte
     * body gives "url: ServerError HTTP 500 (12B body) · body". A null error gets the fixed "no
     * error object" text.
     */
    public final void noteRequestFailure(String url, VolleyError v, String body) {
        String why;
        if (v == null) {
            why = url + ": request failed (no error object)";
        } else {
            why = url + ": " + v.getClass().getSimpleName();
            if (v.networkResponse != null) {
                why += " HTTP " + v.networkResponse.statusCode;
                if (v.networkResponse.data != null) {
                    why += " (" + v.networkResponse.data.length + "B body)";
                }
            } else {
                why += " (no response)";
            }
            if (v.getCause() != null) {
                why += " · " + v.getCause().getClass().getSimpleName();
            }
        }
        why += " · " + AppUtils2.shorten(body);
        Log.w("SplashActivity", "request failed — " + why);
        if (lastError == null) lastError = why;
    }

    /**
     * Parses one catalogue response into the in-memory data and stores its counts.
     */
    public final void handleResponse(String category, String body) {
        // The category key selects the parser. A key not listed, such as latestMovieStreams from
        // loadAtOnce, parses nothing here and is also skipped by the cache switch below.
        switch (category) {
            case "movieCategories":
                AppUtils.parseMovieCategories(this, body);
                break;
            case "movieStreams":
                // Movies are inserted into the database, not into allData's stream list.
                // moviesCount is the count insertMovieStreams returns, and every count is stored
                // as a string. An empty body leaves all movie counts untouched.
                if (body != null && !body.isEmpty()) {
                    DatabaseHelper db = DatabaseHelper.getInstance(this);
                    int insertedCount = db.insertMovieStreams(body);
                    FocusRouter.saveMovieCounts(getPrefsEditor(), panelUsername,
                            AppUtils2.allData.getMovieCategoryGetterSetters(this), db.getMovieStreams());
                    getPrefsEditor().putString("moviesCount", insertedCount + "").apply();

                    // Latest movies are skipped for large providers
                    if (!AppConfig.provider.get(this).isLargeProvider()) {
                        ArrayList latestMovies = db.getLatestMovies();
                        AppUtils2.allData.setLatestMovieStreamsGetterSetters(latestMovies);
                        getPrefsEditor().putString("latestMoviesCount", latestMovies.size() + "").apply();
                    }
                }
                break;
            case "liveCategories":
                AppUtils.parseLiveCategories(this, body);
                break;
            // Fields read with getString or getInt are required. If any element lacks stream_type,
            // stream_id, stream_icon, added, tv_archive or tv_archive_duration, the JSONException
            // ends the loop. The catch then drops the partial list, and allData keeps its previous
            // live list.
            case "liveStreams": {
                ArrayList<LiveStreamGetterSetter> myList = new ArrayList<>();
                if (body != null && !body.isEmpty()) {
                    try {
                        JSONArray jsonarray = new JSONArray(body);

                        for (int i = 0; i < jsonarray.length(); i++) {
                            JSONObject json = jsonarray.getJSONObject(i);
                            int num = json.optInt("num");
                            String name = json.optString("name");
                            String stream_type = json.getString("stream_type");
                            int stream_id = json.getInt("stream_id");
                            String stream_icon = json.getString("stream_icon");
                            int category_id = json.optInt("category_id");
                            String added = json.getString("added");
                            String epg_channel_id = json.optString("epg_channel_id");
                            int custom_sid = json.optInt("custom_sid");
                            String tv_archive = json.getString("tv_archive");
                            String direct_source = json.optString("direct_source");
                            String tv_archive_duration = json.getString("tv_archive_duration");
                            // Apostrophes are removed from channel names, e.g. "Rock 'n' Roll"
                            // becomes "Rock n Roll"; other fields are kept as received.
                            if (name.contains("'")) {
                                String replace_string = name.replaceAll("'", "");
                                myList.add(new LiveStreamGetterSetter(num, replace_string, stream_type, stream_id, stream_icon,
                                        added, category_id, tv_archive, custom_sid, epg_channel_id, tv_archive_duration, direct_source));

                            } else {
                                myList.add(new LiveStreamGetterSetter(num, name, stream_type, stream_id, stream_icon,
                                        added, category_id, tv_archive, custom_sid, epg_channel_id, tv_archive_duration, direct_source));

                            }

                        }
                        AppUtils2.allData.setLiveStreamGetterSetters(myList);
                        // Live counts are saved under panelUsername from the live categories
                        // already held in allData and the list just stored; channelsCount is the
                        // parsed total.
                        FocusRouter.saveLiveCounts(getPrefsEditor(), panelUsername,
                                AppUtils2.allData.getLiveCategoryGetterSetters(this),
                                AppUtils2.allData.getLiveStreamGetterSetters());
                        getPrefsEditor().putString("channelsCount", myList.size() + "").apply();
                        Log.e("EEEEEEEEEEEEEEEE", "Count: " + AppUtils2.allData.getLiveStreamGetterSetters().size());
                    } catch (Exception e) {
                    }

                }
                break;
            }
            case "seriesCategories":
                AppUtils.parseSeriesCategories(this, body);
                break;
            // Series whose category_id is empty or the text "null" are skipped. Any other
            // non-numeric id makes parseInt throw, which, like a missing category_id key, abandons
            // the whole list in the catch below.
            case "seriesStreams": {
                ArrayList<SeriesStreamsGetterSetter> myList = new ArrayList<>();
                if (body != null && !body.isEmpty()) {
                    try {
                        JSONArray jsonarray = new JSONArray(body);

                        for (int i = 0; i < jsonarray.length(); i++) {
                            JSONObject json = jsonarray.getJSONObject(i);
                            String category_id = json.get("category_id").toString();
                            if (category_id.isEmpty()) continue;
                            if (category_id.equals("null")) continue;

                            int series_category_id = Integer.parseInt(category_id);
                            int num = json.optInt("num");
                            String name = json.optString("name");
                            int series_id = json.optInt("series_id");
                            String cover = json.optString("cover");
                            String plot = json.optString("plot");
                            String cast = json.optString("cast");
                            String director = json.optString("director");
                            String genre = json.optString("genre");
                            String releaseDate = json.optString("releaseDate");
                            String last_modified = json.optString("last_modified");
                            String rating = json.optString("rating");
                            String rating_5based = json.optString("rating_5based");
                            String youtube_trailer = json.optString("youtube_trailer");
                            String episode_run_time = json.optString("episode_run_time");
                            // backdrop_path may be a JSON array; it is then kept as its JSON text
                            String backdrop_path = "";
                            try {
                                JSONArray bpArray = json.optJSONArray("backdrop_path");
                                if (bpArray != null) {
                                    backdrop_path = bpArray.toString();
                                } else {
                                    backdrop_path = json.optString("backdrop_path", "");
                                }
                            } catch (Exception bpEx) {
                                backdrop_path = json.optString("backdrop_path", "");
                            }
                            // If any of the five text fields contains an apostrophe, all five pass
                            // through replaceAll. Example: a plot containing "it's" becomes "its",
                            // while a name without apostrophes comes out unchanged.
                            if (name.contains("'") || plot.contains("'") || cast.contains("'") || director.contains("'") || genre.contains("'")) {
                                String replace_name = name.replaceAll("'", "");
                                String replace_plot = plot.replaceAll("'", "");
                                String replace_cast = cast.replaceAll("'", "");
                                String replace_director = director.replaceAll("'", "");
                                String replace_genre = genre.replaceAll("'", "");

                                myList.add(new SeriesStreamsGetterSetter(num, replace_name, series_id, cover, replace_plot, replace_cast, replace_director, replace_genre, releaseDate, last_modified, rating, rating_5based, backdrop_path, youtube_trailer, episode_run_time, series_category_id));

                            } else {

                                myList.add(new SeriesStreamsGetterSetter(num, name, series_id, cover, plot, cast, director, genre, releaseDate, last_modified, rating, rating_5based, backdrop_path, youtube_trailer, episode_run_time, series_category_id));
                            }
                        }
                        // Only a complete parse replaces allData's series list and writes
                        // seriesCount; a failure part-way leaves the earlier list and count.
                        AppUtils2.allData.setSeriesStreamsGetterSetters(myList);
                        FocusRouter.saveSeriesCounts(getPrefsEditor(), panelUsername,
                                AppUtils2.allData.getSeriesCategoryGetterSetters(this),
                                AppUtils2.allData.getSeriesStreamsGetterSetters());
                        getPrefsEditor().putString("seriesCount", myList.size() + "").apply();

                        // Latest series are skipped for large providers
                        if (!AppConfig.provider.get(this).isLargeProvider()) {
                            // Latest series are derived from the freshly parsed list by
                            // FocusRouter, not fetched from the server.
                            List latestSeries = FocusRouter.latestSeries(myList);
                            AppUtils2.allData.setLatestSeriesStreamsGetterSetters(latestSeries);
                            getPrefsEditor().putString("latestSeriesCount", latestSeries.size() + "").apply();
                            latestSeries.size();
                        }
                    } catch (Exception e) {
                    }

                }

            }
            break;
            case "liveEpg":
                // An empty body only logs and leaves the guide as it was. A parsed document with
                // no programmes returns the same way without touching epgCount.
                if (body == null || body.isEmpty()) {
                    Log.e("EEEEEEEEEEEE", "Empty Epg");
                    break;
                }
                try {
                    Persister persister = new Persister();
                    // Persister comes from Simple XML; read maps the XMLTV document onto
                    // XMLTVCallback and throws on malformed XML, which the outer catch logs.
                    XMLTVCallback cb = persister.read(XMLTVCallback.class, body);
                    if (cb == null || cb.programmes == null || cb.programmes.isEmpty()) {
                        break;
                    }
                    Date dateObj = Calendar.getInstance().getTime();
                    ArrayList<LiveEpg> arrayList = new ArrayList<>();
                    for (XMLTVProgrammePojo prog : cb.programmes) {
                        // The stop time is parsed in its own zone, reformatted in the device zone
                        // to minutes, and parsed again. A programme ending a few seconds from now
                        // within the current minute therefore compares as already past and is
                        // dropped.
                        String stopDate = prog.stop;
                        try {
                            // Only programmes that have not ended yet are kept
                            Date currentEpg = displayDateFormat.parse(displayDateFormat.format(xmltvParser.parse(stopDate)));
                            if (currentEpg.after(dateObj)) {
                                arrayList.add(new LiveEpg(prog.title, prog.desc, prog.start, prog.stop, prog.channel));
                            }
                        } catch (Exception ignored) {
                            // Skip malformed entries
                        }
                    }
                    Log.e("EEEEEEEEEEEE", "Epg: " + arrayList.size());
                    // epgCount is the number of distinct channel ids with at least one upcoming
                    // programme, not the number of programmes.
                    HashSet<String> uniqueEpgIds = new HashSet<>();
                    for (LiveEpg epg : arrayList) {
                        uniqueEpgIds.add(epg.getChannelId());
                    }
                    getSharedPreferences("LPTV_PREF", MODE_PRIVATE).edit()
                            .putInt("epgCount", uniqueEpgIds.size()).apply();
                    AppUtils2.allData.setLiveEpgGetterSetters(arrayList);
                } catch (Exception e) {
                    StringUtils.logError(e, new StringBuilder("Epg Error: "), "EEEEEEEEEEEE");
                }
                break;
            default:
                break;
        }

        // Save data to serialized cache file
        try {
            // Only live streams, series and the EPG map go to the serialized cache, each as a
            // fresh shallow copy. This runs even when parsing above failed, in which case the
            // earlier allData contents are written again.
            switch (category) {
                case "liveStreams":
                    AppUtils4.writeSerializedCache(this, "liveStreams", new ArrayList<>(AppUtils2.allData.getLiveStreamGetterSetters()));
                    break;
                case "seriesStreams":
                    AppUtils4.writeSerializedCache(this, "seriesStreams", new ArrayList<>(AppUtils2.allData.getSeriesStreamsGetterSetters()));
                    break;
                case "liveEpg":
                    AppUtils4.writeSerializedCache(this, "liveEpg", new HashMap<>(AppUtils2.allData.getFullLiveEpgMap()));
                    break;
            }
        } catch (Exception e) {
            StringUtils.logError(e, new StringBuilder("Error saving serialized cache for ").append(category).append(": "),
                    "SplashActivity");
        }
    }

    /**
     * Measures how fast a panel host answers: through player_api when {@code viaApi} is set,
     * otherwise with a plain TCP connect. Returns -1 when the host did not answer.
     */
    public final long measureLatency(String base, boolean viaApi) {
        long result = -1L;
        // The API probe calls player_api with the stored credentials. Only a 2xx reply whose first
        // text contains user_info counts, so a host that answers with an error page yields -1.
        if (viaApi) {
            HttpURLConnection connection = null;
            try {
                String url = base + "/player_api.php?username=" + AppUtils2.urlEncode(panelUsername) + "&password=" + AppUtils2.urlEncode(panelPassword)
                        + AppUtils2.getMacAppParams(this);
                long start = System.currentTimeMillis();
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestMethod("GET");
                // Connect and read are each limited to 4 seconds. The measured time covers
                // connecting, the status line and reading the first text, not just the handshake.
                connection.setConnectTimeout(4000);
                connection.setReadTimeout(4000);
                String userAgent = SharedPrefsProvider.getInstance(this).prefs.getString("userAgent", "");
                if (!userAgent.isEmpty()) {
                    // The stored userAgent is sent only when non-empty; otherwise the platform
                    // default header is used.
                    connection.setRequestProperty("User-Agent", userAgent);
                }
                int responseCode = connection.getResponseCode();
                if (responseCode >= 200 && responseCode < 300) {
                    StringBuilder builder = new StringBuilder();
                    InputStream inputStream = connection.getInputStream();
                    byte[] buffer = new byte[2048];
                    // Reading stops once 2048 characters are collected or the stream ends, so
                    // large replies are not downloaded in full; user_info must appear within that
                    // prefix.
                    while (builder.length() < 2048) {
                        int read = inputStream.read(buffer);
                        if (read == -1) break;
                        builder.append(new String(buffer, 0, read, "UTF-8"));
                    }
                    inputStream.close();
                    if (builder.toString().contains("user_info")) {
                        result = System.currentTimeMillis() - start;
                    }
                }
            } catch (Exception e) {
                return result;
            } finally {
                if (connection != null) {
                    try {
                        connection.disconnect();
                    } catch (Exception ignored) {
                    }
                }
            }
        } else {
            try {
                String host = base.replaceFirst("^https?://", "");
                int slash = host.indexOf('/');
                if (slash != -1) {
                    host = host.substring(0, slash);
                }
                int port;
                if (host.contains(":")) {
                    String[] parts = host.split(":");
                    host = parts[0];
                    port = Integer.parseInt(parts[1]);
                } else {
                    port = base.startsWith("https") ? 443 : 80;
                }
                // Each resolved address gets a 3-second connect attempt. The first that connects
                // returns its connect time; if all fail the result stays -1. A lookup error or
                // unparsable port also ends at -1.
                for (InetAddress address : InetAddress.getAllByName(host)) {
                    try {
                        long start = System.currentTimeMillis();
                        Socket socket = new Socket();
                        socket.connect(new InetSocketAddress(address, port), 3000);
                        socket.close();
                        return System.currentTimeMillis() - start;
                    } catch (Exception ignored) {
                    }
                }
                return result;
            } catch (Exception ignored) {
            }
        }
        return result;
    }

    /**
     * Continues once the update check is over, unless the activity is finishing, destroyed or
     * finished is set. After login it goes straight to continueStartup; otherwise it fetches the
     * remote config first.
     */
    public final void proceedAfterUpdateCheck() {
        if (!isFinishing() && !isDestroyed()) {
            if (finished) return;
            if (fromLogin) {
                continueStartup();
            } else {
                fetchRestConfig();
            }
        }
    }

    /**
     * Decrypts the config parts fetched from the config server and applies them.
     */
    public final void applyRemoteConfig(String appDataCipher, String vpnCipher, String wireguardCipher,
                                        String proxiesCipher, String ikev2Cipher, String versionHistoryCipher) {
        try {
            String constant = AppConstants.primaryKey;
            // App data and VPN profiles are decrypted without their own try, so a failure there
            // reaches the outer catches. The other four parts fall back to an empty string
            // individually.
            String appData = NativeCrypto.decryptSafe(appDataCipher, decodeKey());
            String vpnProfiles = NativeCrypto.decryptSafe(vpnCipher, decodeKey());

            String versionHistory = "";
            // A null version-history cipher leaves versionHistory empty, the same result as an
            // empty one.
            if (versionHistoryCipher != null) {
                try {
                    versionHistory = !versionHistoryCipher.isEmpty()
                            ? NativeCrypto.decryptSafe(versionHistoryCipher, decodeKey()) : "";
                } catch (Exception e) {
                    Log.w("SplashActivity", "Version history decrypt failed: " + e.getMessage());
                    versionHistory = "";
                }
            }
            String wireguard;
            try {
                wireguard = wireguardCipher != null && !wireguardCipher.isEmpty()
                        ? NativeCrypto.decryptSafe(wireguardCipher, decodeKey()) : "";
            } catch (Exception e) {
                Log.w("SplashActivity", "WireGuard profiles decrypt failed: " + e.getMessage());
                wireguard = "";
            }
            String proxies;
            try {
                proxies = proxiesCipher != null && !proxiesCipher.isEmpty()
                        ? NativeCrypto.decryptSafe(proxiesCipher, decodeKey()) : "";
            } catch (Exception e) {
                Log.w("SplashActivity", "Proxy profiles decrypt failed: " + e.getMessage());
                proxies = "";
            }
            String ikev2;
            try {
                ikev2 = ikev2Cipher != null && !ikev2Cipher.isEmpty()
                        ? NativeCrypto.decryptSafe(ikev2Cipher, decodeKey()) : "";
            } catch (Exception e) {
                Log.w("SplashActivity", "IKEv2 profiles decrypt failed: " + e.getMessage());
                ikev2 = "";
            }

            // status must equal "success". Otherwise the server's message, or a generic text when
            // absent, goes to TaskRunnable2 mode 1 on the UI thread and nothing else is applied.
            JSONObject object = new JSONObject(appData);
            if (!object.getString("status").equals("success")) {
                String message = object.optString("message", getString(R.string.error_unable_to_fetch_data));
                runOnUiThread(new TaskRunnable2(1, this, message));
                return;
            }
            // configuration, adult_settings, authentication, match_shadules and
            // security_settings.vpn_detection.blocked_packages are required. getJSONObject and
            // getJSONArray throw JSONException when any is missing, which ends in
            // SplashTaskRunnable mode 6.
            JSONObject configuration = object.getJSONObject("configuration");
            // Player settings, user agent, language, OpenSubtitles settings and branding are
            // stored before the later required objects are read, so they stay saved even if a
            // later key is missing.
            applyPlayerSettings(object);
            String userAgent = configuration.optString("user_agent", "").trim();
            SharedPrefsProvider.getInstance(this).setConfiguredUserAgent(userAgent);
            // An empty configured user agent is stored as empty, while the effective user agent
            // falls back to the app name.
            SharedPrefsProvider.getInstance(this).setUserAgent(userAgent.isEmpty() ? getString(R.string.app_name) : userAgent);
            String language = configuration.optString("app_language", "").trim();
            SharedPrefsProvider.getInstance(this).setAppLanguage(language);
            applyLocale(this);
            String appVersion = configuration.optString("app_version", "");
            String appLinks = configuration.optString("app_links", "");
            boolean downloadsAllowed = configuration.optBoolean("downloads_allowed", false);
            String tmdbKey = configuration.optString("tmdb_key", "");
            boolean tmdbActive = configuration.optBoolean("tmdb_active", false);
            AppConfig.provider.get(getApplicationContext()).setOpenSubtitles(
                    configuration.optString("opensubtitles_key", ""),
                    configuration.optBoolean("opensubtitles_active", true));
            String tvLoadMethod = configuration.optString("tv_content_load_method", "");
            String mobileLoadMethod = configuration.optString("mob_content_load_method", "");
            // Only the exact value "each" turns the per-section mode on; anything else, including
            // an empty string, gives false.
            boolean tvEach = tvLoadMethod.equals("each");
            boolean mobileEach = mobileLoadMethod.equals("each");
            String logoUrl = configuration.optString("logo_url", "");
            String themeBackground = configuration.optString("theme_background", "");
            String introVideo = configuration.optString("intro_video", "");
            applyBranding(logoUrl, themeBackground);

            JSONObject adultSettings = object.getJSONObject("adult_settings");
            boolean adultLock = adultSettings.optBoolean("adult_lock", false);
            boolean hideAdult = adultSettings.optBoolean("hide_adult", false);
            String adultPin = adultSettings.optString("adult_pin", "");
            JSONArray wordsLock = adultSettings.optJSONArray("words_lock");

            JSONObject authentication = object.getJSONObject("authentication");
            boolean showUsernamePassword = authentication.optBoolean("show_username_password", true);
            boolean showActivationCode = authentication.optBoolean("show_activation_code", true);
            boolean allowMethodSwitch = authentication.optBoolean("allow_method_switch", true);
            String primaryMethod = authentication.optString("primary_method", "");
            int fixedCodeLength = authentication.optInt("fixed_code_length", 0);

            JSONObject matchSchedules = object.getJSONObject("match_shadules");
            boolean schedulesEnabled = matchSchedules.optBoolean("enable", false);
            String schedulesLink = matchSchedules.optString("link", "");

            JSONObject vpnDetection = object.getJSONObject("security_settings").getJSONObject("vpn_detection");
            boolean vpnDetectionEnabled = vpnDetection.optBoolean("enabled", true);
            String vpnTitle = vpnDetection.optString("custom_title", "");
            String vpnMessage = vpnDetection.optString("custom_message", "");
            JSONArray blockedPackages = vpnDetection.getJSONArray("blocked_packages");
            // The VPN check uses the freshly downloaded settings and package list. A block shows
            // the dialog and stops before any profiles or DNS entries are handled.
            boolean blocked = ColorUtils.isVpnBlocked(this, vpnDetectionEnabled, ColorUtils.joinPackages(blockedPackages));
            if (blocked) {
                showVpnDialog();
                return;
            }

            // A malformed VPN profile list throws into the outer catch, while WireGuard, proxy and
            // IKEv2 parse errors are only logged and leave that array null.
            JSONArray vpnArray = vpnProfiles != null && !vpnProfiles.isEmpty() ? new JSONArray(vpnProfiles) : null;
            JSONArray wireguardArray = null;
            if (wireguard != null && !wireguard.isEmpty()) {
                try {
                    wireguardArray = new JSONArray(wireguard);
                } catch (Exception e) {
                    Log.w("SplashActivity", "WireGuard parse error: " + e.getMessage());
                }
            }
            JSONArray proxiesArray = null;
            if (proxies != null && !proxies.isEmpty()) {
                try {
                    proxiesArray = new JSONArray(proxies);
                } catch (Exception e) {
                    Log.w("SplashActivity", "Proxy parse error: " + e.getMessage());
                }
            }
            JSONArray ikev2Array = null;
            if (ikev2 != null && !ikev2.isEmpty()) {
                try {
                    ikev2Array = new JSONArray(ikev2);
                } catch (Exception e) {
                    Log.w("SplashActivity", "IKEv2 parse error: " + e.getMessage());
                }
            }
            // All four profile arrays, null where absent or unparsable, are handed to
            // PlayerLauncher together.
            PlayerLauncher.create(this).syncVpnConfigs(vpnArray, wireguardArray, proxiesArray, ikev2Array);

            JSONArray dnsEntries = object.optJSONArray("dns_entries");
            // With at least one DNS entry, every collected setting goes to SplashSetupTask on a
            // new thread and this method ends. With none, the no-valid-DNS error and the retry
            // button are shown instead.
            if (dnsEntries != null && dnsEntries.length() > 0) {
                Thread thread = new Thread(new SplashSetupTask(this, dnsEntries, appVersion, appLinks, wordsLock,
                        blockedPackages, downloadsAllowed, tvEach, mobileEach, logoUrl, themeBackground, introVideo,
                        adultLock, hideAdult, adultPin, showUsernamePassword, showActivationCode, allowMethodSwitch,
                        primaryMethod, fixedCodeLength, vpnDetectionEnabled, vpnTitle, vpnMessage, schedulesEnabled,
                        schedulesLink, tmdbKey, tmdbActive, versionHistory));
                thread.start();
                return;
            }
            errorText.setText(getString(R.string.error_no_valid_dns));
            statusText.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            centerLogoView.setVisibility(View.GONE);
            errorText.setVisibility(View.VISIBLE);
            showRetryButton();
        } catch (JSONException e) {
            // Errors are routed by type: JSON problems to SplashTaskRunnable mode 6, other
            // exceptions to TaskRunnable2 mode 2, and any remaining Throwable to mode 3, each
            // posted to the UI thread.
            Log.e("SplashActivity", "JSON parsing error: ", e);
            runOnUiThread(new SplashTaskRunnable(this, 6));
        } catch (Exception e) {
            Log.e("SplashActivity", "Error processing data: ", e);
            runOnUiThread(new TaskRunnable2(2, this, e));
        } catch (Throwable e) {
            Log.e("SplashActivity", "Error processing data (Throwable): ", e);
            runOnUiThread(new TaskRunnable2(3, this, e));
        }
    }

    /**
     * Probes all hosts in parallel (at most 10 seconds) and returns the one the probes picked.
     */
    public final String pickFastestHost(ArrayList<String> hosts, boolean viaApi) {
        AtomicReference<String> reference = new AtomicReference<>("");
        // A latch of one lets the wait end as soon as any probe counts it down, or after 10
        // seconds. Every HostProbeTask shares the same reference and latch.
        CountDownLatch latch = new CountDownLatch(1);
        // At most four probes run at once; with more hosts the rest wait in the pool's queue.
        ExecutorService service = Executors.newFixedThreadPool(Math.min(hosts.size(), 4));
        for (String host : hosts) {
            service.submit(new HostProbeTask(this, host, viaApi, reference, latch, 1));
        }
        try {
            latch.await(10L, TimeUnit.SECONDS);
        } catch (InterruptedException ignored) {
        }
        // shutdownNow interrupts probes still running. The answer is whatever the reference holds,
        // the empty string when no probe set it.
        service.shutdownNow();
        String chosen = reference.get();
        if (!chosen.isEmpty()) {
            AppUtils2.shorten(chosen);
        }
        return chosen;
    }

    /** Try up to 3 times with exponential backoff before giving up */
    public final boolean scheduleRetry() {
        int attempts = this.retryCount;
        if (attempts >= 3) {
            return false;
        }
        // The delay is 2^attempts × 2000 ms: 2000 ms before the first retry, 4000 before the
        // second, 8000 before the third. A fourth call returns false so the caller can fall back.
        int delay = (int) (Math.pow(2.0, attempts) * 2000.0);
        int attempt = ++this.retryCount;
        // Status shows the attempt number out of three, e.g. attempt 2 of 3 after the second call.
        statusText.setText(getString(R.string.splash_retrying_format, Integer.valueOf(attempt), Integer.valueOf(3)));
        // The retry itself is SplashTaskRunnable mode 7, posted on the main looper after the
        // delay.
        new Handler(getMainLooper()).postDelayed(new SplashTaskRunnable(this, 7), delay);
        return true;
    }

    /**
     * Shows the error text and the retry button.
     */
    public final void showNetworkError(Exception e) {
        String errorMessage;
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        if (cm != null) {
            boolean isConnected = false;
            // On API 23 and later, the active network counts as connected only with a Wi-Fi,
            // cellular, Ethernet or VPN transport. Older versions use NetworkInfo.isConnected.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Network network = cm.getActiveNetwork();
                if (network == null) {
                    isConnected = false;
                } else {
                    NetworkCapabilities capabilities = cm.getNetworkCapabilities(network);
                    isConnected = capabilities != null &&
                            (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ||
                                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN));
                }
            } else {
                NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                isConnected = activeNetwork != null && activeNetwork.isConnected();
            }

            // Offline gives the connection message. Online shows the exception's own message, or
            // the failed-config text when it has none. A missing ConnectivityManager is treated as
            // offline.
            if (!isConnected) {
                errorMessage = getString(R.string.network_error_connection);
            } else {
                if (e.getLocalizedMessage() != null) {
                    errorMessage = e.getLocalizedMessage();
                } else {
                    errorMessage = getString(R.string.error_failed_load_config);
                }
            }
        } else {
            errorMessage = getString(R.string.network_error_connection);
        }

        errorText.setText(errorMessage);
        statusText.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        centerLogoView.setVisibility(View.GONE);
        errorText.setVisibility(View.VISIBLE);
        // The progress ladder switches to its failure state only when it was built in onCreate.
        if (progressController != null) progressController.showFailure();
        showRetryButton();
        // Touches were blocked in onCreate; they are re-enabled here so the retry button can be
        // used.
        clearTouchBlock();
    }

    public final void showRetryButton() {
        retryButton.setVisibility(View.VISIBLE);
        // Focus moves to the retry button, and touches are re-enabled as well, in case this is
        // called without showNetworkError.
        retryButton.requestFocus();
        clearTouchBlock();
    }

    /**
     * Show VPN detection alert dialog using custom layout
     */
    public final void showVpnDialog() {
        // Built once and reused. Title and message are read from AppConfig at that first build, so
        // later changes to the stored texts do not reach an existing dialog.
        if (vpnAlertDialog == null) {
            vpnAlertDialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Dialog_Alert);
            vpnAlertDialog.setContentView(R.layout.vpn_alert_dialog);


            vpnAlertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);


            // Not cancelable except on TV (AppUtils2.loading), and touches outside never dismiss
            // it.
            vpnAlertDialog.setCancelable(false);
            if (AppUtils2.loading) {
                vpnAlertDialog.setCancelable(true);
            }


            TextView txtTitle = vpnAlertDialog.findViewById(R.id.txtTitle);
            TextView txtMessage = vpnAlertDialog.findViewById(R.id.txtMessage);
            Button btnClose = vpnAlertDialog.findViewById(R.id.btnCloseApp);


            AppConfig secondSP = AppConfig.provider.get(this);
            txtTitle.setText(secondSP.getVpnAlertTitle());
            txtMessage.setText(secondSP.getVpnAlertMessage());


            // The close button runs ActionClickListener action 25.
            btnClose.setOnClickListener(new ActionClickListener(25, this));

            vpnAlertDialog.setCanceledOnTouchOutside(false);
        }

        // Shown only when not already visible, so repeated checks do not call show again on a
        // visible dialog.
        if (!vpnAlertDialog.isShowing()) vpnAlertDialog.show();
    }

    /**
     * Loads the categories of the chosen sections in parallel; EPG alone is loaded on its own.
     */
    public final void loadSelectedContent(boolean live, boolean movies, boolean series, boolean epg) {
        progressBar.setVisibility(View.VISIBLE);
        statusText.setVisibility(View.VISIBLE);
        this.loadLive = live;
        this.loadMovies = movies;
        this.loadSeries = series;
        this.loadEpg = epg;
        // retryAction becomes SplashTaskRunnable mode 10; tryNextHost runs it after switching
        // host.
        retryAction = new SplashTaskRunnable(this, 10);
        AppUtils2.cache = new HashMap<>();
        // Each flag is set to the inverse of the choice, so a section not requested starts as
        // true. Example: live only gives refreshing false and syncing, paused and dirty true.
        AppUtils2.refreshing = !live;
        AppUtils2.syncing = !movies;
        AppUtils2.paused = !series;
        AppUtils2.dirty = !epg;
        // The MAC/app suffix and the credential prefix are shared by every request built below.
        String suffix = AppUtils2.getMacAppParams(this);
        String base = panelBaseUrl + "/player_api.php?username=" + AppUtils2.urlEncode(panelUsername) + "&password=" + AppUtils2.urlEncode(panelPassword);
        statusText.setText(getString(R.string.splash_loading_categories));
        ArrayList<String[]> tasks = new ArrayList<>();
        if (live) {
            tasks.add(new String[]{base + "&action=get_live_categories" + suffix, "liveCategories"});
        }
        if (movies) {
            tasks.add(new String[]{base + "&action=get_vod_categories" + suffix, "movieCategories"});
        }
        if (series) {
            tasks.add(new String[]{base + "&action=get_series_categories" + suffix, "seriesCategories"});
        }
        // With no category request, EPG alone goes through the sequential loader as one xmltv.php
        // task, finishing with SplashTaskRunnable mode 11. With nothing selected at all, the load
        // is marked complete and the dashboard opens.
        if (tasks.isEmpty()) {
            if (epg) {
                ArrayList<String[]> epgTasks = new ArrayList<>();
                epgTasks.add(new String[]{panelBaseUrl + "/xmltv.php?username=" + AppUtils2.urlEncode(panelUsername) + "&password="
                        + AppUtils2.urlEncode(panelPassword) + suffix, "liveEpg"});
                loadSequential(epgTasks, 0, new SplashTaskRunnable(this, 11));
            } else {
                markDataLoaded();
                openDashboard();
            }
            return;
        }
        // CategoriesLoadedCallback runs after the category requests have been handled and receives
        // the choices, base URL and suffix.
        loadParallel(tasks, new CategoriesLoadedCallback(this, live, movies, series, base, suffix, epg));
    }

    /**
     * Loads categories and latest items in one go; low-RAM devices and TVs load them two at a time.
     */
    public final void loadAtOnce() {
        statusText.setText(getString(R.string.splash_loading_data));
        // retryAction is SplashTaskRunnable mode 0 and completion is mode 1. All four section
        // flags are preset to true because every section is requested at once.
        this.retryAction = new SplashTaskRunnable(this, 0);
        AppUtils2.cache = new HashMap<>();
        AppUtils2.refreshing = true;
        AppUtils2.syncing = true;
        AppUtils2.paused = true;
        AppUtils2.dirty = true;
        String suffix = AppUtils2.getMacAppParams(this);
        String base = panelBaseUrl + "/player_api.php?username=" + AppUtils2.urlEncode(panelUsername) + "&password=" + AppUtils2.urlEncode(panelPassword);
        SplashTaskRunnable onDone = new SplashTaskRunnable(this, 1);
        ArrayList<String[]> categories = new ArrayList<>();
        categories.add(new String[]{base + "&action=get_live_categories" + suffix, "liveCategories"});
        categories.add(new String[]{base + "&action=get_vod_categories" + suffix, "movieCategories"});
        categories.add(new String[]{base + "&action=get_series_categories" + suffix, "seriesCategories"});
        ArrayList<String[]> latest = new ArrayList<>();
        latest.add(new String[]{base + "&action=get_vod_latest" + suffix, "latestMovieStreams"});
        latest.add(new String[]{base + "&action=get_series_latest" + suffix, "latestSeriesStreams"});
        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        // Requests are batched when the device reports low RAM or when the TV flag
        // AppUtils2.loading is set.
        boolean batched = activityManager != null && activityManager.isLowRamDevice() ? true : AppUtils2.loading;
        if (batched) {
            ArrayList<String[]> all = new ArrayList<>(categories);
            all.addAll(latest);
            if (all.isEmpty()) {
                onDone.run();
            } else {
                ArrayList<List<String[]>> batches = new ArrayList<>();
                // Splits the requests into pairs. The 5 requests give batches of 2, 2 and 1, run
                // one batch after another through ProgressUpdate.
                for (int start = 0; start < all.size(); start += 2) {
                    batches.add(new ArrayList<>(all.subList(start, Math.min(start + 2, all.size()))));
                }
                if (batches.size() <= 0) {
                    onDone.run();
                } else {
                    // Only the first batch is sent here. ProgressUpdate holds the batch list,
                    // index 0 and onDone, and is the callback for that batch.
                    loadParallel(batches.get(0), new ProgressUpdate(this, batches, 0, onDone));
                }
            }
        } else {
            // Otherwise the three category requests go out together, and TaskDispatcher2 mode 17,
            // holding the two latest-item requests and onDone, is their callback.
            loadParallel(categories, new TaskDispatcher2(this, latest, 17, onDone));
        }
    }

    /** Continues with the cached config when a base URL is stored. */
    public final boolean useCachedConfig() {
        // A stored base URL is the only condition. If present, SplashTaskRunnable mode 5 runs
        // after 500 ms, and true tells the caller not to show an error.
        if (!AppConfig.provider.get(getApplicationContext()).getBaseUrl().isEmpty()) {
            statusText.setText(getString(R.string.splash_using_cached_config));
            new Handler(getMainLooper()).postDelayed(new SplashTaskRunnable(this, 5), 500L);
            return true;
        }
        return false;
    }

    public final void openDashboard() {
        // Blocked while an update is required or once finished is set. finish removes the splash
        // from the back stack, so back does not return to it.
        if (updateRequired) return;
        if (finished) return;

        clearTouchBlock();

        Intent intent = new Intent(SplashActivity.this, NewDashboardActivity.class);
        if (fromLogin) intent.putExtra("isFromLogin", fromLogin);
        startActivity(intent);
        finish();
    }

    /**
     * Try the next panel host when the current one served an empty catalogue.
     * <p>
     * Returns false once the candidate list is exhausted, so the caller can fail for real.
     */
    public final boolean tryNextHost() {
        if (finished || retryAction == null) return false;
        // The current host is recorded as tried before choosing, so it cannot be picked again.
        if (panelBaseUrl != null && !panelBaseUrl.isEmpty() && !triedHosts.contains(panelBaseUrl)) {
            triedHosts.add(panelBaseUrl);
        }

        // Saved candidates minus the hosts already tried
        List<String> candidates = new ArrayList<>();
        try {
            // burl_candidates is a comma list; entries are trimmed, blanks dropped and duplicates
            // kept once. Example: "a, b,,a" gives [a, b]. Any error reading it leaves the list as
            // built so far.
            String csv = AppConfig.provider.get(getApplicationContext()).prefs
                    .getString("burl_candidates", "");
            if (csv == null) csv = "";
            for (String token : csv.split(",")) {
                if (token == null || token.trim().isEmpty()) continue;
                String host = token.trim();
                if (!candidates.contains(host)) candidates.add(host);
            }
        } catch (Throwable ignored) {}
        // With no stored candidates, the current host becomes the only one. It is already tried,
        // so the method returns false.
        if (candidates.isEmpty() && panelBaseUrl != null && !panelBaseUrl.isEmpty()) {
            candidates.add(panelBaseUrl);
        }

        String nextHost = null;
        // The first untried candidate in stored order wins. Example: tried [a] and candidates [a,
        // b, c] picks b.
        for (String candidate : candidates) {
            if (!triedHosts.contains(candidate)) {
                nextHost = candidate;
                break;
            }
        }
        if (nextHost == null) {
            Log.w("SplashActivity", "no panel host left to try — " + triedHosts.size() + " exhausted");
            return false;
        }

        Log.w("SplashActivity", "catalogue empty from " + AppUtils2.shorten(panelBaseUrl)
                + " — retrying with " + AppUtils2.shorten(nextHost));
        panelBaseUrl = nextHost;
        triedHosts.add(nextHost);

        // Forget the failed attempt's evidence so the final error describes the last host tried
        firstWarning = null;
        lastError = null;
        AppUtils2.cache = new HashMap<>();

        statusText.setText(getString(R.string.splash_checking_dns));
        // Reruns the loader stored by the last loadSelectedContent or loadAtOnce, now building its
        // URLs from the new panelBaseUrl.
        retryAction.run();
        return true;
    }

    /**
     * Stores the branding URLs and applies them to this screen.
     */
    public final void applyBranding(String logoUrl, String themeBackgroundUrl) {
        try {
            AppConfig secondsp = AppConfig.provider.get(getApplicationContext());
            String cleanLogo = logoUrl != null ? logoUrl.trim() : "";
            boolean logoBlank = StringChecks.isBlank(cleanLogo);

            SharedPreferences f = secondsp.prefs;
            // Only non-blank values are saved, so an empty logo_url or theme_background in the
            // config keeps the previously saved one.
            if (!logoBlank) {
                f.edit().putString("logo_url", cleanLogo).apply();
            }
            String cleanTheme = themeBackgroundUrl != null ? themeBackgroundUrl.trim() : "";
            if (!StringChecks.isBlank(cleanTheme)) {
                f.edit().putString("theme_background", cleanTheme).apply();
            }

            Context appCtx = getApplicationContext();
            // Values are read back from prefs, so the background task gets the stored values,
            // including older ones kept above.
            String finalLogo = f.getString("logo_url", "");
            if (finalLogo == null) finalLogo = "";

            String finalTheme = f.getString("theme_background", "");
            if (finalTheme == null) finalTheme = "";

            ExecutorService executor = BrandingExecutor.EXECUTOR;
            if (appCtx != null) {
                // TaskDispatcher2 mode 2 runs on BrandingExecutor with the application context
                // rather than this activity.
                BrandingExecutor.EXECUTOR.execute(new TaskDispatcher2(appCtx.getApplicationContext(), finalLogo, 2, finalTheme));
            }

            // Refresh the images on this screen
            String currentBackground = secondsp.getBackgroundUrl();
            String currentLogo = secondsp.getLogoUrl();

            // The images on this screen are refreshed from AppConfig's current getters via
            // SplashUiRunnable mode 2 on the UI thread; any error in this method is only logged.
            runOnUiThread(new SplashUiRunnable(this, currentBackground, currentLogo, 2));

        } catch (Throwable e) {
            Log.w("SplashActivity", "applyBrandingNow failed: " + e.getMessage());
        }
    }

    /**
     * Apply player engine and decoder flags pushed from the config response.
     */
    public final void applyPlayerSettings(JSONObject data) {
        JSONObject ps = data.optJSONObject("player_settings");
        // Without a player_settings object nothing is changed.
        if (ps == null) return;
        try {
            PlayerEngineHandler handler = new PlayerEngineHandler(getApplicationContext());
            // Slots 1 to 4 are live, VOD, series and catch-up. A missing or unknown engine string
            // stores 0 through parseEngine, so these four are always rewritten.
            handler.setEngine(1, parseEngine(ps.optString("engine_live")));
            handler.setEngine(2, parseEngine(ps.optString("engine_vod")));
            handler.setEngine(3, parseEngine(ps.optString("engine_series")));
            handler.setEngine(4, parseEngine(ps.optString("engine_catchup")));

            SharedPrefsProvider sp = SharedPrefsProvider.getInstance(getApplicationContext());
            // Decoder modes are written only when present and non-blank, trimmed and lowercased,
            // e.g. " HW " becomes "hw"; otherwise the earlier stored value stays.
            if (ps.has("decoder_live")) {
                String v = ps.optString("decoder_live");
                if (v != null && !v.trim().isEmpty()) {
                    sp.prefs.edit().putString("remote_videoDecoderMode", v.trim().toLowerCase()).apply();
                }
            }
            if (ps.has("decoder_vod")) {
                String v = ps.optString("decoder_vod");
                if (v != null && !v.trim().isEmpty()) {
                    sp.prefs.edit().putString("remote_videoDecoderMode_vod", v.trim().toLowerCase()).apply();
                }
            }
            // Each boolean is written only when its key exists, so an absent key never overwrites
            // a stored value.
            if (ps.has("debug_overlay")) {
                boolean v = ps.optBoolean("debug_overlay", false);
                sp.prefs.edit().putBoolean("remote_playerDebugOverlay", v).apply();
            }
            if (ps.has("live_subtitle")) {
                boolean v = ps.optBoolean("live_subtitle", false);
                sp.prefs.edit().putBoolean("remote_liveSubtitleDefault", v).apply();
            }
            if (ps.has("vod_subtitle")) {
                boolean v = ps.optBoolean("vod_subtitle", true);
                sp.prefs.edit().putBoolean("remote_vodSubtitleDefault", v).apply();
            }
        } catch (Exception e) {
            Log.w("SplashActivity", "applyPlayerSettings failed: " + e.getMessage());
        }
    }

    /**
     * Decides whether to reload the catalogue, reuse it, or send the user to login.
     */
    public final void continueStartup() {
        if (updateRequired) return;

        AppConfig secondsp = AppConfig.provider.get(SplashActivity.this);
        // The VPN check comes first; a block shows the dialog and nothing else happens.
        if (ColorUtils.isVpnBlocked(SplashActivity.this, secondsp.isVpnDetectionEnabled(), secondsp.getBlockedPackages())) {
            showVpnDialog();
        } else if (!PrefsHolder.getInstance(this).prefs.getString("username", "").equals("")) {
            // Right after login the catalogue is reloaded when a network is connected or
            // connecting. Offline shows a toast, then the network error with the retry button.
            if (fromLogin) {
                ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
                NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                boolean isConnected = activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();

                if (isConnected) {
                    reloadPlaylist();
                } else {
                    Toast.makeText(SplashActivity.this, getString(R.string.error_network_device_offline), Toast.LENGTH_SHORT).show();
                    // Offline after login, the network error and the retry button are shown.
                    showNetworkError(new Exception(getString(R.string.error_network_device_offline)));
                }
            } else {
                // For a non-large provider that never recorded a full load, data cached on disk is
                // accepted by marking the load done; with no cached data, the catalogue is
                // reloaded.
                boolean isLargeProvider = AppConfig.provider.get(this).isLargeProvider();
                boolean alreadyLoaded = getSharedPreferences("LPTV_PREF", MODE_PRIVATE).getBoolean("at_once_data_loaded", false);
                if (!isLargeProvider && !alreadyLoaded) {
                    if (!AppUtils4.hasCachedData(this)) {
                        reloadPlaylist();
                        return;
                    }
                    getSharedPreferences("LPTV_PREF", MODE_PRIVATE).edit().putBoolean("at_once_data_loaded", true).apply();
                }

                // AppUtils2 is static, so a true sessionLoaded, set earlier in this process by
                // reloadPlaylist or below, goes straight to finishLoading.
                if (AppUtils2.sessionLoaded) {
                    finishLoading();
                } else {
                    AppUtils2.sessionLoaded = true;
                    // Reuse cached data refreshed within the last 24 hours
                    long lastRefresh = getSharedPreferences("LPTV_PREF", MODE_PRIVATE)
                            .getLong("playlist_last_refresh_ms", 0L);
                    // A stored refresh time of 0 means never refreshed and always leads to
                    // reloadPlaylist below.
                    if (lastRefresh > 0L) {
                        long elapsed = System.currentTimeMillis() - lastRefresh;
                        if (elapsed < 0L) {
                            // Clock went backwards: restart the window from now
                            getSharedPreferences("LPTV_PREF", MODE_PRIVATE).edit()
                                    .putLong("playlist_last_refresh_ms", System.currentTimeMillis()).apply();
                            finishLoading();
                            return;
                        }
                        // 24 h is 86,400,000 ms. Example: a refresh 23 h ago finishes loading from
                        // cache, while 25 h ago reloads.
                        if (elapsed < 24L * 60L * 60L * 1000L) {
                            finishLoading();
                            return;
                        }
                    }
                    reloadPlaylist();
                }
            }
        } else {
            clearTouchBlock();

            Intent intent = LoginUsernamePasswordActivity.resolveStartIntent(SplashActivity.this);
            startActivity(intent);
            finish();
        }
    }

    public final void checkForUpdate() {
        String latestVersion = getSharedPreferences("LPTV_PREF", MODE_PRIVATE).getString("app_version", "");
        String appLink = getSharedPreferences("LPTV_PREF", MODE_PRIVATE).getString("app_link", "");

        // Needs the app_version stored in LPTV_PREF and runs at most once per activity instance,
        // since versionChecked is an instance field.
        if (latestVersion.isEmpty()) return; // No version info available
        if (versionChecked) return; // Already checked in this app session

        versionChecked = true;

        FocusRouter.getInstance(SplashActivity.this);
        String currentVersion = "1.6.5";
        try {
            // Compares numbers part by part, treating missing parts as 0. Example: latest "1.7"
            // against "1.6.5" compares 1=1, then 7>6, so it is newer. "1.6" against "1.6.5" finds
            // 0<5 in the third part, so there is no update. A non-numeric part throws and the
            // check is abandoned.
            String[] latestParts = latestVersion.split("\\.");
            String[] currentParts = currentVersion.split("\\.");
            int maxLength = Math.max(latestParts.length, currentParts.length);
            boolean newer = false;
            for (int i = 0; i < maxLength; i++) {
                int latest = i < latestParts.length ? Integer.parseInt(latestParts[i]) : 0;
                int current = i < currentParts.length ? Integer.parseInt(currentParts[i]) : 0;

                if (latest > current) { // go to update
                    newer = true;
                    break;
                }
                if (latest < current) return; // user current higher → skip
            }
            if (!newer) return;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // Update required — set flag and show update screen
        updateRequired = true;
        runOnUiThread(new SplashUiRunnable(this, latestVersion, appLink, 0));
    }

    public final void startUpdateCheck() {
        // Timeout fallback: if update check doesn't complete in 3s, proceed with normal flow
        new Handler(getMainLooper()).postDelayed(new SplashTaskRunnable(this, 4), 3000L);
        Task updateInfoTask = appUpdateManager.getAppUpdateInfo();
        MultiCallback cs = new MultiCallback(14, this);
        Task gg = updateInfoTask;
        Executor executor = TaskExecutors.MAIN_THREAD;
        // Both listeners run on the main thread through TaskExecutors.MAIN_THREAD: success goes to
        // MultiCallback mode 14, failure to CallbackAdapter mode 12.
        gg.addOnSuccessListener(executor, cs);
        gg.addOnFailureListener(executor, new CallbackAdapter(12, this));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
        } catch (Throwable t) {
            // A failure in the platform's onCreate is rethrown wrapped, so the crash names this
            // activity.
            throw new RuntimeException("super.onCreate failed in SplashActivity", t);
        }
        Log.e("AppBoot", "SplashActivity.onCreate() entered");
        SharedPreferences sp0 = getSharedPreferences("LPTV_PREF", MODE_PRIVATE);
        SplashProgress progress = null;
        // Clear any stale isProviderValid="0" value
        if ("0".equals(sp0.getString("isProviderValid", null))) {
            sp0.edit().remove("isProviderValid").apply();
        }

        // requestWindowFeature has to come before setContentView, as Android requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Block touches until loading is done
        try {
            // FLAG_NOT_TOUCHABLE makes the window ignore touches until clearTouchBlock removes it.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } catch (Exception ignored) {
        }
        // The locale and player preparation run before the layout is inflated, so inflated strings
        // use the saved language.
        applyLocale(this);
        PlayerHelper.prepare(SplashActivity.this);
        PlayerHelper.warmUp(SplashActivity.this);
        setContentView(R.layout.activity_splash);
        Log.e("AppBoot", "SplashActivity setContentView done");
        String Task = appPackage;


        statusText = findViewById(R.id.txtApiNum);
        errorText = findViewById(R.id.txtError);
        logoView = findViewById(R.id.iv_logo);
        centerLogoView = findViewById(R.id.iv_logo_center);
        splashBackground = findViewById(R.id.iv_splash_bg);
        progressBar = findViewById(R.id.progressBar);
        retryButton = findViewById(R.id.btn_retry);
        errorDetailText = findViewById(R.id.txtErrorDetail);
        reloadButton = findViewById(R.id.btn_reload);
        // SplashClickListener mode 0 serves the retry button and mode 1 the reload button, which
        // may be absent from the layout.
        retryButton.setOnClickListener(new SplashClickListener(this, 0));
        if (reloadButton != null) reloadButton.setOnClickListener(new SplashClickListener(this, 1));

        // Progress ladder; only used when all of its views exist in the layout
        SplashProgress candidate = new SplashProgress(this);
        int[] rungIds = {R.id.splash_rung_1, R.id.splash_rung_2, R.id.splash_rung_3, R.id.splash_rung_4,
                R.id.splash_rung_5};
        View[] rungs = candidate.rungs;
        SplashActivity owner = candidate.activity;
        for (int i = 0; i < rungs.length; i++) {
            rungs[i] = owner.findViewById(rungIds[i]);
        }
        candidate.percentText = (TextView) owner.findViewById(R.id.splash_pct);
        candidate.statusText = (TextView) owner.findViewById(R.id.txtApiNum);
        candidate.failBar = owner.findViewById(R.id.splash_fail_bar);
        candidate.failTitle = (TextView) owner.findViewById(R.id.splash_fail_title);
        boolean allRungsFound = true;
        for (View rung : rungs) {
            if (rung == null) {
                allRungsFound = false;
                break;
            }
        }
        // All five rungs plus the percent and status texts must exist. Otherwise
        // progressController stays null and the screen runs without the ladder.
        if (allRungsFound && candidate.percentText != null && candidate.statusText != null) {
            for (int i = 0; i < rungs.length; i++) {
                TextView label = (TextView) rungs[i].findViewById(R.id.splash_label);
                if (label != null) {
                    label.setText(owner.getString(candidate.labelIds[i]));
                }
                // Every rung starts in state 1 with its label set, and the percentage starts at
                // "0".
                candidate.setRungState(i, 1);
            }
            candidate.percentText.setText("0");
            // registerMessages ties status strings to a rung index, from 0 for the DNS stage to 4
            // for the final stage.
            candidate.registerMessages(0, R.string.splash_checking_dns, R.string.splash_fetching_dns);
            candidate.registerMessages(1, R.string.splash_checking_update, R.string.splash_using_cached_config,
                    R.string.splash_retrying_format);
            candidate.registerMessages(2, R.string.splash_loading_categories, R.string.splash_movie_categories_loaded,
                    R.string.splash_loading_data);
            candidate.registerMessages(3, R.string.splash_loading_live_tv, R.string.splash_loading_movies,
                    R.string.splash_loading_series, R.string.splash_loading_movie_streams,
                    R.string.splash_loading_latest, R.string.splash_loading_latest_movies,
                    R.string.splash_loading_latest_series, R.string.splash_movie_streams_loaded,
                    R.string.splash_saving_data, R.string.splash_loading_format,
                    R.string.splash_processing_format);
            candidate.registerMessages(4, R.string.splash_getting_ready, R.string.splash_done);
            // Messages are sorted with SortComparator2 mode 23. Status text changes then reach the
            // ladder through StatusTextWatcher, and onStatusText is called once for the text
            // already shown.
            Collections.sort(candidate.messages, new SortComparator2(23));
            candidate.statusText.addTextChangedListener(new StatusTextWatcher(5, candidate));
            candidate.onStatusText(candidate.statusText.getText() == null ? "" : candidate.statusText.getText().toString());
            progress = candidate;
        }
        progressController = progress;

        RelativeLayout mainLayout = findViewById(R.id.main_layout);

        // AppUtils2.loading is the TV flag this class uses for dialog cancelability, batched
        // loading and the immersive mode choice.
        AppUtils2.loading = AppUtils2.isTvDevice(SplashActivity.this);

        String appNameAlt = "abc";
        try {
            ApplicationInfo applicationInfo = getApplicationInfo();
            int stringId = applicationInfo.labelRes;
            // The label comes from its string resource, or from the non-localized label when there
            // is none; any failure leaves "abc".
            appNameAlt = stringId == 0 ? applicationInfo.nonLocalizedLabel.toString() : getString(stringId);
        } catch (Exception e) {
        }

        String CD = "RR";
        try {
            String constant = AppConstants.primaryKey;
            String NR = AppUtils.decode("m1CYXxMejFcTHjhI+RgBIQLnIE0WNxKO99Y=");
            // Compares two AppUtils-decoded strings with appPackage and with the app label. When
            // both differ, "1" is stored under the "RR" key in LPTV_PREF; decode errors are only
            // logged.
            if (!AppUtils.decode("okanHkkqm1wXGuDPbL4gfA2bMs8M9hdnpwT+hpbN6qhqwmq6").equals(Task) && !NR.equals(appNameAlt)) {
                getSharedPreferences("LPTV_PREF", MODE_PRIVATE).edit().putString(CD, "1").apply();
            }
        } catch (IllegalArgumentException e) {
            Log.e("SplashActivity", "Base64 decode error in runSplash: " + e.getMessage());
        } catch (Exception e) {
            Log.e("SplashActivity", "Error in runSplash: " + e.getMessage());
            e.printStackTrace();
        }


        try {
            // Fetch client settings: logging on, up to 3 concurrent downloads, HttpDownloader as
            // transport, progress reported every 1000 ms. On failure AppUtils2.fetch keeps its
            // earlier value.
            FetchConfiguration fetchConfiguration = new FetchConfiguration.Builder(SplashActivity.this)
                    .enableLogging(true)
                    .setDownloadConcurrentLimit(3)
                    .setHttpDownloader(new HttpDownloader())
                    .setProgressReportingInterval(1000L)
                    .build();
            AppUtils2.fetch = Fetch.Impl.getInstance(fetchConfiguration);
        } catch (Exception e) {
            StringUtils.logError(e, new StringBuilder("Error initializing Fetch: "), "SplashActivity");
        }


        new DatabaseHelper2(SplashActivity.this);
        AppConfig secondSP = AppConfig.provider.get(SplashActivity.this);
        // Theme mode 1 selects night mode 2 and the darkImage choice; any other mode selects 1 and
        // lightImage, both defaulting to "default".
        if (secondSP.getThemeMode() == 1) {
            ThemeManager.setNightMode(2);
            AppUtils2.selectedCategory = getSharedPreferences("LPTV_PREF", MODE_PRIVATE).getString("darkImage", "default");
        } else {
            ThemeManager.setNightMode(1);
            AppUtils2.selectedCategory = getSharedPreferences("LPTV_PREF", MODE_PRIVATE).getString("lightImage", "default");
        }

        LayoutHelper.applyBackground(mainLayout);

        AppConfig appConfig = AppConfig.provider.get(getApplicationContext());
        String bg = appConfig.getBackgroundUrl();
        // The remote background is loaded only when a URL is stored; otherwise the layout's own
        // background stays.
        if (!bg.isEmpty()) {
            ImageLoader.instance.with(SplashActivity.this).load(bg).into(splashBackground);
        }

        String appLogo = appConfig.getLogoUrl();
        if (!appLogo.isEmpty()) {
            // Load logo with placeholder and error image
            ImageLoader loader = ImageLoader.instance;
            // Both logo views use the bundled logo as placeholder and as error image, so a failed
            // download still shows it.
            ImageRequest logoRequest = loader.with(this).load(appLogo);
            logoRequest.placeholderRes = R.drawable.logo;
            logoRequest.errorRes = R.drawable.logo;
            logoRequest.into(logoView);
            ImageRequest centerLogoRequest = loader.with(this).load(appLogo);
            centerLogoRequest.placeholderRes = R.drawable.logo;
            centerLogoRequest.errorRes = R.drawable.logo;
            centerLogoRequest.into(centerLogoView);
        } else {
            // If no logo set, explicitly set default logo
            logoView.setImageResource(R.drawable.logo);
            centerLogoView.setImageResource(R.drawable.logo);
        }

        fromLogin = false;

        // Stays false unless the intent extras carry isFromLogin.
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("isFromLogin")) {
            fromLogin = getIntent().getExtras().getBoolean("isFromLogin");
        }


        // Load user credentials from prefs
        SharedPreferences loginPrefs = PrefsHolder.getInstance(this).prefs;
        panelUsername = loginPrefs.getString("username", "");
        panelPassword = loginPrefs.getString("password", "");
        panelBaseUrl = appConfig.getBaseUrl();

        RelativeLayout rl23 = findViewById(R.id.main_layout);
        // TV uses sticky immersive mode, other devices plain immersive mode; both hide the status
        // and navigation bars.
        rl23.setSystemUiVisibility(AppUtils2.loading
                ? View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LOW_PROFILE
                : View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LOW_PROFILE);

        try {
            // Creating the update manager and starting the check share one try. Any Throwable
            // skips the update check and continues the same way proceedAfterUpdateCheck would,
            // without its finishing and finished checks.
            appUpdateManager = AppUpdateManagerFactory.create(SplashActivity.this);
            startUpdateCheck();
        } catch (Throwable t) {
            // Play Services may be unavailable — skip update check
            Log.w("SplashActivity", "Play Services unavailable, skipping update check: " + t);
            fallbackUsed.set(true);
            if (fromLogin) {
                continueStartup();
            } else {
                fetchRestConfig();
            }
        }

        Window window = getWindow();

        // Status bar colour is set last, after the start-up flow has already been started.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ColorUtils.getColor(SplashActivity.this, R.color.colorPrimaryDark));
    }

    @Override
    public final void onDestroy() {
        SplashProgress progress = this.progressController;
        if (progress != null) {
            ValueAnimator animator = progress.animator;
            if (animator != null) {
                // Cancelling the animator and clearing the spinner animations stops them from
                // running against views of a destroyed activity.
                animator.cancel();
                progress.animator = null;
            }
            for (View rung : progress.rungs) {
                if (rung != null) {
                    View spinner = rung.findViewById(R.id.splash_spinner);
                    if (spinner != null) {
                        spinner.clearAnimation();
                    }
                }
            }
        }
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Cleared before calling, so one resume triggers continueStartup only once.
        if (resumePending) {
            resumePending = false;
            continueStartup();
        }
    }

    /**
     * Loads the requests of the list one after another, then runs {@code onAllComplete} on the UI thread.
     */
    public final void loadSequential(List list, int requestIndex, Runnable onAllComplete) {
        // Past the last index, the completion runnable is posted to the UI thread.
        if (requestIndex >= list.size()) {
            runOnUiThread(onAllComplete);
            return;
        }

        final String[] param = (String[]) list.get(requestIndex);
        final String url = param[0];
        final String key = param[1];
        // The status line names the data set being loaded, using labelFor's text for the key.
        statusText.setText(getString(R.string.splash_loading_format, labelFor(key)));

        final int currentIndex = requestIndex + 1;
        final int totalRequests = list.size();

        // Both listeners are SplashFetchListener built with the same key, URL, list, index and
        // completion runnable.
        Utf8StringRequest req = new Utf8StringRequest(Request.Method.GET, url,
                new SplashFetchListener(this, key, url, list, requestIndex, onAllComplete),
                new SplashFetchListener(this, key, url, list, requestIndex, onAllComplete));
        StringUtils.setRetryPolicy(120000, 1, 1.0f, req);
        try {
            DatabaseHolder.getInstance(getApplicationContext()).addRequest(req);
        } catch (Exception e) {
            StringUtils.logError(e, new StringBuilder("Error queuing ").append(key).append(": "), "SplashActivity");
            loadSequential(list, currentIndex, onAllComplete);
        }
    }

    /** Lets the screen accept touches again. */
    public final void clearTouchBlock() {
        try {
            // Any error while clearing the flag is ignored.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } catch (Exception ignore) {
        }
    }

    public final void finishLoading() {
        statusText.setText(getString(R.string.splash_getting_ready));

        boolean isLargeProvider = AppConfig.provider.get(this).isLargeProvider();

        LoadResultHolder[] req = new LoadResultHolder[1];

        // The work runs on LoadExecutor. FinishLoadingTask receives a one-element LoadResultHolder
        // array and the large-provider flag.
        LoadExecutor.EXECUTOR.execute(new FinishLoadingTask(this, req, isLargeProvider));

    }

    /**
     * Fetches the config through Firebase Remote Config, falling back to retries or the cached config.
     */
    public final void fetchFirebaseConfig() {
        try {
            int googlePlayApi = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this, GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE);

            // Status 0 is ConnectionResult.SUCCESS; any other status rules out Firebase. The
            // fallback order is a scheduled retry, then the cached config, then the error screen.
            if (googlePlayApi != 0) {
                // GMS not available on this device — cannot use Firebase
                Log.w("SplashActivity", "GMS unavailable (status=" + googlePlayApi + ") — retrying REST primary, then cached config");
                if (scheduleRetry()) return;
                if (!useCachedConfig()) {
                    showNetworkError(new Exception("Config server unreachable, and Google Play Services unavailable (status=" + googlePlayApi + ")"));
                }
                return;
            }
        } catch (Throwable t) {
            // If the availability check itself throws, the same retry, cached-config and error
            // order applies.
            if (scheduleRetry()) return;
            if (!useCachedConfig()) {
                showNetworkError(new Exception("Config server unreachable, and cannot verify Google Play Services"));
            }
            return;
        }

        // UI reset for retries/fallbacks
        statusText.setText(getString(R.string.splash_fetching_dns));
        statusText.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        centerLogoView.setVisibility(View.VISIBLE);
        errorText.setVisibility(View.GONE);
        retryButton.setVisibility(View.GONE);

        FirebaseRemoteConfig firebaseRemoteConfig;
        try {
            // If Firebase cannot be created, only the cached config or the error screen remains;
            // no retry is scheduled on this path.
            firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        } catch (Exception e) {
            Log.w("SplashActivity", "Firebase unavailable (no Play Services?): " + e.getMessage());
            if (!useCachedConfig()) {
                showNetworkError(e);
            }
            return;
        }

        // A 15-second fetch timeout and a zero minimum interval; together with fetch(0), each call
        // asks the server rather than accepting a cached result.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setFetchTimeoutInSeconds(15)
                .setMinimumFetchIntervalInSeconds(0)
                .build();

        firebaseRemoteConfig.setConfigSettingsAsync(configSettings);

        HashMap<String, Object> map = new HashMap<>();
        map.put("vlc_engine_enabled", true);
        firebaseRemoteConfig.setDefaultsAsync(map);

        // Timeout fallback — Firebase must resolve or we move on
        AtomicBoolean hasStarted = new AtomicBoolean(false);
        // The 25-second timeout, TaskRunnable2 mode 0, shares the hasStarted flag with the success
        // listener, XmlTvParser mode 13, and the failure listener, SettingRow mode 13.
        Runnable timeout = new TaskRunnable2(0, this, hasStarted);
        new Handler(getMainLooper()).postDelayed(timeout, 25000);

        Task fetchTask = firebaseRemoteConfig.fetch(0);
        XmlTvParser ec = new XmlTvParser(this, hasStarted, 13, firebaseRemoteConfig);
        Task gg = fetchTask;
        Executor ex = TaskExecutors.MAIN_THREAD;
        gg.addOnSuccessListener(ex, ec);
        gg.addOnFailureListener(ex, new SettingRow(13, this, hasStarted));
    }

    /**
     * Fetches the config parts from the REST config server; Firebase is the fallback.
     */
    public final void fetchRestConfig() {
        statusText.setText(getString(R.string.splash_fetching_dns));
        statusText.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        centerLogoView.setVisibility(View.VISIBLE);
        errorText.setVisibility(View.GONE);
        retryButton.setVisibility(View.GONE);

        String url;
        try {
            String base = AppConstants.primaryKey;
            // The REST base URL is stored encrypted and decrypted with decodeKey. An empty result
            // or any failure sends start-up straight to Firebase.
            base = NativeCrypto.decryptSafe("oDj7J+pR3rJOvINpB7jeK85IE434pEwxN0CbLbayQrXPa+2aLmUVyJQPIYiWR4oxyWPA2k0NVvOIFuSnbwBVa7uvI8bz/y6s/8qHh4rR2Vk=", decodeKey());
            if (base == null || base.isEmpty()) {
                Log.w("SplashActivity", "REST base URL empty — going straight to Firebase");
                fetchFirebaseConfig();
                return;
            }
            url = base + "LIC-PLACEHOLDER";
        } catch (Throwable t) {
            Log.w("SplashActivity", "REST base URL decrypt failed — going straight to Firebase: " + t.getMessage());
            fetchFirebaseConfig();
            return;
        }

        // Six parts are requested separately, differing only in the data_type parameter.
        String[] dataTypes = {"app_data", "vpn_profiles", "wireguard_profiles", "proxies_profiles", "ikev2_profiles", "version_history"};
        ConcurrentHashMap<String, String> results = new ConcurrentHashMap<>();

        // Counts down as each part finishes
        AtomicInteger countDown = new AtomicInteger(dataTypes.length);
        AtomicBoolean handled = new AtomicBoolean(false);

        // Runs once all parts are in, or on the 5.5 s timeout
        Runnable checkFinal = new TaskDispatcher2(this, handled, 18, results);

        for (String dataType : dataTypes) {
            String requestUrl = url + "&data_type=" + dataType;

            Utf8StringRequest req = new Utf8StringRequest(Request.Method.GET, requestUrl,
                    // SUCCESS CASE
                    new ConfigPartListener(results, dataType, countDown, checkFinal),
                    // ERROR CASE: Always decrement even on failure
                    new XmlTvParser(dataType, countDown, 12, checkFinal)
            );

            // Volley DefaultRetryPolicy with a 5000 ms timeout, no retries and backoff 1. Each
            // part therefore settles about 5 seconds after it goes out, before the 5.5-second
            // timer.
            req.setRetryPolicy(new DefaultRetryPolicy(5000, 0, 1f));
            DatabaseHolder.getInstance(getApplicationContext()).addRequest(req);
        }

        new Handler(getMainLooper()).postDelayed(checkFinal, 5500);
    }

    /**
     * Opens the dashboard when any categories were loaded; otherwise tries another host or shows the error.
     */
    public final void finishCatalogue() {
        AllData ad = AppUtils2.allData;
        // Only fatal when the catalogue list is genuinely empty
        boolean hasCategories = ad != null && (!ad.getLiveCategoryGetterSetters(this, false).isEmpty()
                || !ad.getMovieCategoryGetterSetters(this, false).isEmpty()
                || !ad.getSeriesCategoryGetterSetters(this, false).isEmpty());
        // A single non-empty category list is enough to continue; a recorded warning about a
        // partial catalogue is only logged.
        if (hasCategories) {
            if (firstWarning != null) {
                Log.w("SplashActivity", "continuing with a partial catalogue — " + firstWarning);
            }
            markDataLoaded();
            openDashboard();
            return;
        }

        // A successful host switch ends this call without showing an error.
        if (tryNextHost()) return;

        // The reason shown is firstWarning, else lastError, else a generic text. With more than
        // one host tried, the count is appended, e.g. "· 3 hosts tried".
        StringBuilder why = new StringBuilder();
        if (firstWarning != null) {
            why.append(firstWarning);
        } else if (lastError != null) {
            why.append(lastError);
        } else {
            why.append("the panel returned no categories at all");
        }
        int tried = triedHosts.size();
        if (tried > 1) {
            why.append(" · ");
            why.append(tried);
            why.append(" hosts tried");
        }

        String details = why.toString();
        String buttonText = getString(R.string.splash_err_catalogue_bad_response);
        // Error code E-CAT-01 with the details and button text goes to TaskRunnable mode 10 on the
        // UI thread.
        runOnUiThread(new TaskRunnable(this, "E-CAT-01", details, buttonText, 10));
    }

    /**
     * Dispatches all requests at once; {@code callback} runs after the last one has answered.
     */
    public final void loadParallel(List<String[]> tasks, Runnable callback) {
        // A null or empty list runs the callback at once on the calling thread.
        if (tasks == null || tasks.isEmpty()) {
            callback.run();
            return;
        }

        // The counter starts at the number of requests, and the same counter and callback go to
        // both listeners of every request.
        AtomicInteger counter = new AtomicInteger(tasks.size());

        for (final String[] task : tasks) {
            final String url = task[0];
            final String key = task[1];
            Utf8StringRequest req = new Utf8StringRequest(Request.Method.GET, url,
                    new SplashFetchListener(this, key, url, counter, callback),
                    new SplashFetchListener(this, key, url, counter, callback));
            StringUtils.setRetryPolicy(120000, 1, 1.0f, req);
            try {
                DatabaseHolder.getInstance(getApplicationContext()).addRequest(req);
            } catch (Exception e) {
                Log.e("SplashActivity", "Error adding parallel request for " + key + ": " + e.getMessage());
                // A request that cannot be queued is counted as answered. If it is the last
                // outstanding one, its failure runs the callback here.
                if (counter.decrementAndGet() == 0) callback.run();
            }
        }
    }

    /** Shared editor of the LPTV_PREF preferences. */
    public final SharedPreferences.Editor getPrefsEditor() {
        // One editor is created lazily and reused, so each apply commits every edit made through
        // it since the last apply.
        if (prefsEditor == null) {
            prefsEditor = getSharedPreferences("LPTV_PREF", MODE_PRIVATE).edit();
        }
        return prefsEditor;
    }

    /**
     * Label of the data set being loaded.
     */
    public final String labelFor(String category) {
        // Keys not listed, such as the latest-item keys, get the generic data label.
        switch (category) {
            case "liveCategories":
                return getString(R.string.label_live_categories);
            case "movieCategories":
                return getString(R.string.label_movie_categories);
            case "seriesCategories":
                return getString(R.string.label_series_categories);
            case "liveStreams":
                return getString(R.string.label_live_tv);
            case "movieStreams":
                return getString(R.string.label_movies);
            case "seriesStreams":
                return getString(R.string.label_series);
            case "liveEpg":
                return getString(R.string.label_epg);
            default:
                return getString(R.string.label_data);
        }
    }

    /** Sequential fallback: starts with the live categories. */
    public final void loadLiveCategories() {
        AppConfig config = AppConfig.provider.get(this);
        // The same VPN check as startParallelLoad, since this path can be reached when the
        // parallel path throws.
        if (ColorUtils.isVpnBlocked(this, config.isVpnDetectionEnabled(), config.getBlockedPackages())) {
            showVpnDialog();
            return;
        }
        statusText.setText(getString(R.string.splash_loading_live_tv));
        // AppUtils2.cache is reset before the first request of the sequential chain;
        // LiveCategoriesListener and LiveCategoriesErrorListener receive the result.
        AppUtils2.cache = new HashMap<>();
        Utf8StringRequest req = new Utf8StringRequest(Request.Method.GET,
                panelBaseUrl + "/player_api.php?username=" + AppUtils2.urlEncode(panelUsername) + "&password=" + AppUtils2.urlEncode(panelPassword)
                        + "&action=get_live_categories" + AppUtils2.getMacAppParams(this),
                new LiveCategoriesListener(this), new LiveCategoriesErrorListener(this));
        StringUtils.setRetryPolicy(120000, 1, 1.0f, req);
        // A failure to queue is swallowed, leaving the live TV status text on screen.
        try {
            DatabaseHolder.getInstance(getApplicationContext()).addRequest(req);
        } catch (Exception e) {
        }
    }
}
