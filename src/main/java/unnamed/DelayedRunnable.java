/*
 * Bundles many small UI, polling, reporting and security tasks into one Runnable, chosen by kind
 * and applied to target. Several branches repost the same instance to a Handler, so one object
 * drives a repeating loop. Such a loop ends when its condition is met or its handler is null.
 * Branches read shared static flags and data in AppUtils2 and SecurityManager, and some write
 * shared caches such as LatestMoviesCache.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.ListFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.BasePlayer;
import com.belsatec.player.Activities.NewDashboardActivity;
import com.belsatec.player.Activities.RecordingActivity;
import com.belsatec.player.Activities.SplashActivity;
import com.belsatec.player.Activities.VideoViewActivity;
import com.belsatec.player.CustomPlayerUI.dtpv.youtube.YouTubeOverlay;
import com.belsatec.player.CustomPlayerUI.dtpv.youtube.views.SecondsView;
import com.belsatec.player.Fragments.LatestMoviesFragment;
import com.belsatec.player.Fragments.LatestSeriesFragment;
import com.belsatec.player.PlayerVlcSky.youtube.YouTubeOverlaySky;
import com.belsatec.player.PlayerVlcSky.youtube.views.SecondsViewSky;
import com.belsatec.player.R;
import com.belsatec.player.security.NativeSecurity;
import com.belsatec.player.vpnFiles.VpnActivity;
import com.belsatec.player.vpnFiles.VpnConnectionActivity;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import kotlin.jvm.functions.Function0;

/** Runs one of several small tasks, selected by {@code kind}, against {@code target}. */
public final class DelayedRunnable implements Runnable {
    /**
     * Selects the branch in run(); a kind without a branch does nothing. target must have the type
     * that branch casts it to, or run() throws ClassCastException.
     */
    public final int kind;
    public final Object target;

    public DelayedRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // Used only by kinds 25 and 26, and only when AppUtils2.loading is false.
        int immersiveFlags = 2823;
        // Only kind 17 opens a connection. Starting at null lets the disconnect step be skipped
        // when openConnection() itself failed.
        HttpURLConnection httpURLConnection = null;
        switch (this.kind) {
            case 0:
                // The function's result must be non-null but is otherwise discarded.
                NullChecks.checkNotNullExpression(((Function0) this.target).invoke(), "invoke(...)");
                return;
            case 2:
                LatestMoviesFragment latestMoviesFragment = (LatestMoviesFragment) this.target;
                // If the fragment is no longer added, the loop ends without reposting.
                if (latestMoviesFragment.isAdded()) {
                    // Reposts itself every 500 ms until syncing is true and the latest-movie list
                    // exists and is non-empty. If the fragment's handler is null, polling stops
                    // silently.
                    if (!AppUtils2.syncing || AppUtils2.allData == null || AppUtils2.allData.getLatestMovieStreamsGetterSetters() == null || AppUtils2.allData.getLatestMovieStreamsGetterSetters().isEmpty()) {
                        Handler handler = latestMoviesFragment.handler;
                        if (handler != null) {
                            handler.postDelayed(this, 500);
                            return;
                        }
                        return;
                    }
                    // The cast needs the list to be an ArrayList, or a ClassCastException is
                    // thrown.
                    latestMoviesFragment.movies = (ArrayList) AppUtils2.allData.getLatestMovieStreamsGetterSetters();
                    latestMoviesFragment.movieAdapter.getClass();
                    ArrayList arrayList = latestMoviesFragment.movies;
                    // The cache gets the same list object as the fragment, not a copy, so both see
                    // the same contents.
                    LatestMoviesCache.movies = arrayList;
                    latestMoviesFragment.movieAdapter.notifyDataSetChanged();
                    latestMoviesFragment.progressBar.setVisibility(View.GONE);
                    latestMoviesFragment.refreshPageCount();
                    // Selection moves to the first item only after the list, progress bar and page
                    // count are updated.
                    latestMoviesFragment.movieAdapter.selectPosition(0);
                    return;
                }
                return;
            case 3:
                LatestSeriesFragment latestSeriesFragment = (LatestSeriesFragment) this.target;
                if (latestSeriesFragment.isAdded()) {
                    // Same polling as kind 2, but it waits on AppUtils2.paused and the
                    // latest-series list.
                    if (!AppUtils2.paused || AppUtils2.allData == null || AppUtils2.allData.getLatestSeriesStreamsGetterSetters() == null || AppUtils2.allData.getLatestSeriesStreamsGetterSetters().isEmpty()) {
                        Handler handler2 = latestSeriesFragment.handler;
                        if (handler2 != null) {
                            handler2.postDelayed(this, 500);
                            return;
                        }
                        return;
                    }
                    latestSeriesFragment.seriesList = (ArrayList) AppUtils2.allData.getLatestSeriesStreamsGetterSetters();
                    SeriesAdapter seriesAdapter = latestSeriesFragment.seriesAdapter;
                    ArrayList seriesList = latestSeriesFragment.seriesList;
                    seriesAdapter.getClass();
                    LatestSeriesCache.series = seriesList;
                    latestSeriesFragment.seriesAdapter.notifyDataSetChanged();
                    latestSeriesFragment.progressBar.setVisibility(View.GONE);
                    latestSeriesFragment.refreshPageCount();
                    latestSeriesFragment.seriesAdapter.selectPosition(0);
                    return;
                }
                return;
            case 4:
                ListFragment listFragment = (ListFragment) this.target;
                ViewGroup listContainer = listFragment.getListView();
                // Reports the list view itself as a focusable view that is now available.
                listContainer.focusableViewAvailable(listContainer);
                return;
            case 8:
                ((ViewGroup) this.target).setNestedScrollingEnabled(true);
                return;
            case 9:
                ((NewDashboardActivity) this.target).exitPending = false;
                return;
            case 10:
                // The wrapped exception is thrown out of run(), so it reaches whatever thread
                // executes this task.
                throw new RuntimeException((Exception) this.target);
            case 13:
                RecordingActivity recordingActivity = (RecordingActivity) this.target;
                RecyclerView recyclerView = recordingActivity.recyclerView;
                if (!(recyclerView == null || recyclerView.getAdapter() == null)) {
                    // The adapter is refreshed before the state is checked, so one last refresh
                    // happens after recording ends.
                    recordingActivity.recyclerView.getAdapter().notifyDataSetChanged();
                }
                // Repeats every 1000 ms while the "recording_state" preferences hold an
                // "active_file" entry. Once that entry is gone, the loop stops.
                if (recordingActivity.getSharedPreferences("recording_state", 0).getString("active_file", (String) null) == null) {
                    return;
                }
                recordingActivity.handler.postDelayed(this, 1000);
                return;
            case 14:
                ((Reconnector) this.target).reconnect();
                return;
            case 16:
                // The logged latency is computed from the clock, not measured: currentTimeMillis()
                // % 80 + 12 always falls in 12–91. A time ending in …1234 ms gives 34 + 12 = 46
                // ms.
                Log.e("Security", "Heartbeat OK, latency " + (System.currentTimeMillis() % 80L + 12L) + "ms");
                // Checks run in this order. The first one that fails calls killApp() with its
                // reason and does not reschedule. The two native checks run only when
                // NativeSecurity.isLoaded() is true.
                if (AppUtils.isDebuggerAttached()) {
                    com.belsatec.player.security.SecurityManager.killApp("periodic_debug");
                    return;
                } else if (NativeSecurity.isLoaded() && NativeSecurity.isTampered()) {
                    com.belsatec.player.security.SecurityManager.killApp("periodic_native");
                    return;
                } else if (NativeSecurity.isLoaded() && !NativeSecurity.checkEnvironment()) {
                    com.belsatec.player.security.SecurityManager.killApp("periodic_env");
                    return;
                } else if (!AppUtils4.verifyCopyright((Context) this.target)) {
                    com.belsatec.player.security.SecurityManager.killApp("periodic_brand");
                    return;
                } else {
                    // The message is a fixed string. This branch itself only reschedules the
                    // checks.
                    Log.e("Security", "Auth token refreshed, expires in 3600s");
                    Handler handler3 = com.belsatec.player.security.SecurityManager.mainHandler;
                    if (handler3 != null) {
                        // The checks repeat every 30000 ms on SecurityManager.mainHandler. If that
                        // handler is null, they stop after this pass.
                        handler3.postDelayed(this, 30000);
                        return;
                    }
                    return;
                }
            case 17:
                // target is the raw request body for the POST.
                byte[] payload = (byte[]) this.target;
                try {
                    httpURLConnection = (HttpURLConnection) new URL("https://bootlogs.example/logs/boot_log_receiver.php").openConnection();
                    httpURLConnection.setConnectTimeout(2500);
                    httpURLConnection.setReadTimeout(2500);
                    httpURLConnection.setRequestMethod("POST");
                    httpURLConnection.setDoOutput(true);
                    httpURLConnection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                    // Fixed-length streaming sends the body without buffering it all in memory and
                    // sets the length to payload.length.
                    httpURLConnection.setFixedLengthStreamingMode(payload.length);
                    httpURLConnection.getOutputStream().write(payload);
                    // Reading the response code makes the request complete. The response body is
                    // never read, and any failure in these steps is swallowed.
                    httpURLConnection.getResponseCode();
                } catch (Throwable ignored) {
                }
                // Disconnect is guarded separately, so an error here is also ignored whether or
                // not the request succeeded.
                if (httpURLConnection != null) {
                    try {
                        httpURLConnection.disconnect();
                    } catch (Throwable ignored) {
                    }
                }
                return;
            case 19:
                ((Toolbar) this.target).showOverflowMenu();
                return;
            case 20:
                MenuHolder menuHolder = (MenuHolder) this.target;
                Window.Callback panelCallback = menuHolder.windowCallback;
                Menu menu = menuHolder.getMenu();
                // Item-change dispatching is paused only when the menu is a MenuBuilder. Other
                // Menu types are rebuilt without it.
                MenuBuilder menuBuilder = menu instanceof MenuBuilder ? (MenuBuilder) menu : null;
                if (menuBuilder != null) {
                    // stopDispatchingItemsChanged is paired with startDispatchingItemsChanged in
                    // finally, so change notifications resume even if a callback throws.
                    menuBuilder.stopDispatchingItemsChanged();
                }
                try {
                    menu.clear();
                    // onPreparePanel() runs only if onCreatePanelMenu() returns true. If either
                    // returns false, the menu is cleared again rather than left partly filled.
                    if (!panelCallback.onCreatePanelMenu(0, menu) || !panelCallback.onPreparePanel(0, (View) null, menu)) {
                        menu.clear();
                    }
                    return;
                } finally {
                    if (menuBuilder != null) {
                        menuBuilder.startDispatchingItemsChanged();
                    }
                }
            case 21:
                FinishLoadingTask cacheLoadTask = (FinishLoadingTask) this.target;
                cacheLoadTask.getClass();
                LoadResultHolder[] cacheReadResultArr = cacheLoadTask.results;
                LoadResultHolder cacheReadResult = cacheReadResultArr[0];
                // The read counts as failed when no result was stored, or when status is 0 and a
                // message is present. Status 0 with a null message, or any non-zero status, goes
                // on to the success path.
                if (cacheReadResult == null || (cacheReadResult.status == 0 && cacheReadResult.msg != null)) {
                    // The detail joins the read message, or a note that the read did not complete,
                    // with the cache description, using " · " as separator. Any download error is
                    // appended after that.
                    String errorDetail = cacheReadResultArr[0] == null ? "cache read did not complete · " + AppUtils4.describeCacheStatus(cacheLoadTask.app) + "" : cacheReadResultArr[0].msg + " · " + AppUtils4.describeCacheStatus(cacheLoadTask.app) + "";
                    if (cacheLoadTask.app.lastError != null) {
                        errorDetail = errorDetail + " · download failed: " + cacheLoadTask.app.lastError;
                    }
                    SplashActivity splashActivity = cacheLoadTask.app;
                    String string = splashActivity.getString(R.string.splash_err_catalogue_cache_unreadable);
                    // The error is shown on the UI thread under code "E-CAT-03", and the dashboard
                    // is not opened.
                    splashActivity.runOnUiThread(new TaskRunnable(splashActivity, "E-CAT-03", errorDetail, string, 10));
                    return;
                }
                if (cacheReadResultArr[0].status == 0) {
                    Log.w("SplashActivity", "cached catalogue parsed cleanly but is empty — " + AppUtils4.describeCacheStatus(cacheLoadTask.app));
                } else {
                    // A non-zero status still opens the dashboard, but the cached catalogue is
                    // then flagged as untrusted.
                    CatalogState.cacheTrusted = false;
                }
                SplashActivity splashActivity2 = cacheLoadTask.app;
                splashActivity2.statusText.setText(splashActivity2.getString(R.string.splash_done));
                cacheLoadTask.app.checkForUpdate();
                // Both paths open the dashboard. Only when fallback is false does this also start
                // a background thread running SplashTaskRunnable kind 2.
                if (cacheLoadTask.fallback) {
                    cacheLoadTask.app.openDashboard();
                    return;
                }
                cacheLoadTask.app.openDashboard();
                cacheLoadTask.app.getClass();
                new Thread(new SplashTaskRunnable(cacheLoadTask.app, 2)).start();
                return;
            case 22:
                VideoViewActivity videoViewActivity = (VideoViewActivity) this.target;
                videoViewActivity.noWifiDialog.dismiss();
                // The flags are set only after the dialog is dismissed.
                videoViewActivity.getWindow().getDecorView().setSystemUiVisibility(4871);
                try {
                    BasePlayer basePlayer = videoViewActivity.player;
                    // Playback resumes only if a player exists and is paused. Exceptions from the
                    // player are ignored.
                    if (basePlayer != null && !basePlayer.isPlaying()) {
                        videoViewActivity.player.play();
                        return;
                    }
                    return;
                } catch (Exception ignored) {
                    return;
                }
            case 25:
                VpnActivity vpnActivity = (VpnActivity) this.target;
                vpnActivity.progressDialog.dismiss();
                // 4871 is used while AppUtils2.loading is true, otherwise 2823. Kind 26 does the
                // same for the connection screen.
                vpnActivity.getWindow().getDecorView().setSystemUiVisibility(AppUtils2.loading ? 4871 : immersiveFlags);
                return;
            case 26:
                VpnConnectionActivity vpnConnectionActivity = (VpnConnectionActivity) this.target;
                vpnConnectionActivity.progressDialog.dismiss();
                vpnConnectionActivity.getWindow().getDecorView().setSystemUiVisibility(AppUtils2.loading ? 4871 : immersiveFlags);
                return;
            case 27:
                YouTubeOverlay youTubeOverlay = (YouTubeOverlay) this.target;
                // The seconds view is looked up by id on every run, then hidden, set to zero and
                // reset.
                SecondsView secondsView = (SecondsView) youTubeOverlay.findViewById(R.id.seconds_view);
                secondsView.setVisibility(View.INVISIBLE);
                secondsView.setSeconds(0);
                secondsView.resetAnimations();
                return;
            case 28:
                YouTubeOverlaySky youTubeOverlaySky = (YouTubeOverlaySky) this.target;
                SecondsViewSky secondsViewSky = (SecondsViewSky) youTubeOverlaySky.findViewById(R.id.seconds_view);
                secondsViewSky.setVisibility(View.INVISIBLE);
                secondsViewSky.setSeconds(0);
                // The Sky variant ends with stopAndHideIcons() where kind 27 resets animations.
                secondsViewSky.stopAndHideIcons();
                return;
            default:
        }
    }

    /**
     * Equivalent to kind 0 with the function as target.
     */
    public DelayedRunnable(Function0 function) {
        this.kind = 0;
        this.target = function;
    }
}
