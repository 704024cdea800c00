package unnamed;

import android.app.NotificationManager;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.os.Handler;
import android.os.Messenger;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.ListFragment;
import androidx.leanback.widget.SearchBar;
import androidx.leanback.widget.SearchEditText;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.ViewPager;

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
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.Lock;

/** Runs one of several small tasks, selected by {@code kind}, against {@code target}. */
public final class DelayedRunnable implements Runnable {
    /**
     * Selects the branch in run(). Any value outside 0 to 28 falls to the default branch. target
     * must have the type that branch casts it to, or run() throws ClassCastException.
     */
    public final int kind;
    public final Object target;

    public DelayedRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /** Collects the ids of tables flagged as invalidated in the modification log. */
    public HashSet readInvalidatedTableIds() {
        HashSet hashSet = new HashSet();
        Cursor cursor = ((TableChangeTracker) this.target).database.query(new ConstantSet("SELECT * FROM room_table_modification_log WHERE invalidated = 1;", 7));
        try {
            while (cursor.moveToNext()) {
                hashSet.add(Integer.valueOf(cursor.getInt(0)));
            }
        } finally {
            // Closing in finally releases the cursor even when moveToNext or getInt throws.
            cursor.close();
        }
        if (!hashSet.isEmpty()) {
            ((TableChangeTracker) this.target).onInvalidated.notifyObservers();
        }
        return hashSet;
    }

    @Override
    public final void run() {
        int immersiveFlags = 2823;
        HttpURLConnection httpURLConnection = null;
        switch (this.kind) {
            case 0:
                NullChecks.checkNotNullExpression(((ProviderWrapper) ((ResultProvider) this.target)).invoke(), "invoke(...)");
                return;
            case 1:
                TableChangeTracker invalidationTracker = (TableChangeTracker) this.target;
                // The read lock is held across the checks and the query so the database cannot be
                // closed in between. It is released in finally, which also covers the early
                // returns.
                Lock lockAsRLock = invalidationTracker.database.closeLock.readLock();
                Set set = null;
                lockAsRLock.lock();
                try {
                    if (!invalidationTracker.isReady()) {
                        return;
                    }
                    // compareAndSet clears the request flag atomically, so when several runs are
                    // queued only one performs the read per refresh request.
                    if (!invalidationTracker.pendingRefresh.compareAndSet(true, false)) {
                        return;
                    }
                    // The flag is already cleared at this point, so a refresh skipped here for an
                    // open transaction is not retried by this run.
                    if (invalidationTracker.database.openHelper.getWritableDatabase().inTransaction()) {
                        return;
                    }
                    WritableSqliteDatabase writableDatabase = invalidationTracker.database.openHelper.getWritableDatabase();
                    writableDatabase.beginTransaction();
                    try {
                        set = readInvalidatedTableIds();
                        writableDatabase.setTransactionSuccessful();
                    } finally {
                        writableDatabase.endTransaction();
                    }
                } catch (IllegalStateException | SQLiteException e) {
                    Log.e("ROOM", "Cannot run invalidation tracker. Is the db closed?", e);
                } finally {
                    lockAsRLock.unlock();
                    invalidationTracker.getClass();
                }
                // Dispatch happens after the read lock is released, under the observer map's
                // monitor.
                if (set != null && !set.isEmpty()) {
                    synchronized (invalidationTracker.observerMap) {
                        MapIterator iterator = (MapIterator) invalidationTracker.observerMap.iterator();
                        if (iterator.hasNext()) {
                            ((TableObserverEntry) ((Map.Entry) iterator.next()).getValue()).getClass();
                            throw null;
                        }
                    }
                    return;
                }
                return;
            case 2:
                LatestMoviesFragment latestMoviesFragment = (LatestMoviesFragment) this.target;
                if (latestMoviesFragment.isAdded()) {
                    // Polls every 500 ms until the latest-movie list is present and non-empty.
                    // Polling stops silently if the fragment's handler is null, and nothing
                    // happens once the fragment is detached.
                    if (!AppUtils2.syncing || AppUtils2.allData == null || AppUtils2.allData.getLatestMovieStreamsGetterSetters() == null || AppUtils2.allData.getLatestMovieStreamsGetterSetters().isEmpty()) {
                        Handler handler = latestMoviesFragment.handler;
                        if (handler != null) {
                            handler.postDelayed(this, 500);
                            return;
                        }
                        return;
                    }
                    latestMoviesFragment.movies = (ArrayList) AppUtils2.allData.getLatestMovieStreamsGetterSetters();
                    latestMoviesFragment.movieAdapter.getClass();
                    ArrayList arrayList = latestMoviesFragment.movies;
                    // The cache holds the same list instance as the fragment, not a copy.
                    LatestMoviesCache.movies = arrayList;
                    latestMoviesFragment.movieAdapter.notifyDataSetChanged();
                    latestMoviesFragment.progressBar.setVisibility(8);
                    latestMoviesFragment.refreshPageCount();
                    latestMoviesFragment.movieAdapter.c(0);
                    return;
                }
                return;
            case 3:
                LatestSeriesFragment latestSeriesFragment = (LatestSeriesFragment) this.target;
                if (latestSeriesFragment.isAdded()) {
                    // Same 500 ms polling as case 2, with AppUtils2.paused as the readiness flag
                    // and the latest-series list as the data.
                    if (!AppUtils2.paused || AppUtils2.allData == null || AppUtils2.allData.getLatestSeriesStreamsGetterSetters() == null || AppUtils2.allData.getLatestSeriesStreamsGetterSetters().isEmpty()) {
                        Handler handler2 = latestSeriesFragment.handler;
                        if (handler2 != null) {
                            handler2.postDelayed(this, 500);
                            return;
                        }
                        return;
                    }
                    latestSeriesFragment.seriesList = (ArrayList) AppUtils2.allData.getLatestSeriesStreamsGetterSetters();
                    androidx.recyclerview.widget.c seriesAdapter = latestSeriesFragment.seriesAdapter;
                    ArrayList seriesList = latestSeriesFragment.seriesList;
                    seriesAdapter.getClass();
                    LatestSeriesCache.series = seriesList;
                    latestSeriesFragment.seriesAdapter.notifyDataSetChanged();
                    latestSeriesFragment.progressBar.setVisibility(8);
                    latestSeriesFragment.refreshPageCount();
                    latestSeriesFragment.seriesAdapter.c(0);
                    return;
                }
                return;
            case 4:
                ListFragment listFragment = (ListFragment) this.target;
                ViewGroup listContainer = listFragment.h;
                listContainer.focusableViewAvailable(listContainer);
                return;
            case 5:
                MessengerHolder messengerHolder = (MessengerHolder) this.target;
                messengerHolder.owner.clients.remove(((Messenger) messengerHolder.source.value).getBinder());
                return;
            case 6:
                androidx.mediarouter.app.g controllerDialog = (androidx.mediarouter.app.g) this.target;
                controllerDialog.i(true);
                controllerDialog.H.requestLayout();
                controllerDialog.H.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutCallback(4, controllerDialog));
                return;
            case 7:
                androidx.mediarouter.app.g ownerDialog = (androidx.mediarouter.app.g) ((ContainerHolder) this.target).owner;
                if (ownerDialog.P != null) {
                    ownerDialog.P = null;
                    if (ownerDialog.f0) {
                        ownerDialog.p(ownerDialog.g0);
                        return;
                    }
                    return;
                }
                return;
            case 8:
                ((ViewGroup) this.target).setNestedScrollingEnabled(true);
                return;
            case 9:
                ((NewDashboardActivity) this.target).exitPending = false;
                return;
            case 10:
                // Rethrows the stored exception wrapped in RuntimeException on whichever thread
                // runs this; target must be an Exception.
                throw new RuntimeException((Exception) this.target);
            case 11:
                ProgressOverlay progressOverlay = (ProgressOverlay) this.target;
                // The spinner is added at most once: once it exists this case does nothing, and it
                // also does nothing while the overlay is disabled, hidden or has no container.
                if (progressOverlay.enabled && progressOverlay.container != null && progressOverlay.showing && progressOverlay.spinner == null) {
                    progressOverlay.spinner = new ProgressBar(progressOverlay.container.getContext(), null, 16842874);
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, -2);
                    layoutParams.gravity = 17;
                    progressOverlay.container.addView(progressOverlay.spinner, layoutParams);
                    return;
                }
                return;
            case 12:
                ((PlaybackHelper) this.target).start();
                return;
            case 13:
                RecordingActivity recordingActivity = (RecordingActivity) this.target;
                RecyclerView recyclerView = recordingActivity.recyclerView;
                if (!(recyclerView == null || recyclerView.getAdapter() == null)) {
                    recordingActivity.recyclerView.getAdapter().notifyDataSetChanged();
                }
                // Refreshes the list once a second for as long as "active_file" in
                // "recording_state" is non-null; removing the key ends the loop.
                if (recordingActivity.getSharedPreferences("recording_state", 0).getString("active_file", (String) null) == null) {
                    return;
                }
                recordingActivity.handler.postDelayed(this, 1000);
                return;
            case 14:
                ((Reconnector) this.target).reconnect();
                return;
            case 15:
                MultiCallback multiCallback = ((SearchEditText) this.target).l;
                if (multiCallback != null) {
                    SearchBarCallback searchBarCallback = ((SearchBar) ((SearchBarHolder) multiCallback).searchBar).c;
                    if (searchBarCallback != null) {
                        searchBarCallback.refresh();
                        return;
                    }
                    return;
                }
                return;
            case 16:
                // The logged latency is the current time modulo 80 plus 12, so it is always 12 to
                // 91; a clock at ...150 ms gives 150 % 80 + 12 = 82.
                Log.e("Security", "Heartbeat OK, latency " + (System.currentTimeMillis() % 80L + 12L) + "ms");
                // Checks run in this order and the first failure ends the app. The next run is
                // scheduled 30 s later only when every check passes and the handler exists.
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
                    Log.e("Security", "Auth token refreshed, expires in 3600s");
                    Handler handler3 = com.belsatec.player.security.SecurityManager.mainHandler;
                    if (handler3 != null) {
                        handler3.postDelayed(this, 30000);
                        return;
                    }
                    return;
                }
            case 17:
                byte[] payload = (byte[]) this.target;
                // Fire-and-forget POST with 2.5 s connect and read timeouts. Every failure is
                // swallowed, including a null payload, which throws inside this try. Reading the
                // response code completes the exchange.
                try {
                    httpURLConnection = (HttpURLConnection) new URL("https://bootlogs.example/logs/boot_log_receiver.php").openConnection();
                    httpURLConnection.setConnectTimeout(2500);
                    httpURLConnection.setReadTimeout(2500);
                    httpURLConnection.setRequestMethod("POST");
                    httpURLConnection.setDoOutput(true);
                    httpURLConnection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                    // Fixed-length streaming needs exactly payload.length bytes written.
                    httpURLConnection.setFixedLengthStreamingMode(payload.length);
                    httpURLConnection.getOutputStream().write(payload);
                    httpURLConnection.getResponseCode();
                } catch (Throwable ignored) {
                }
                // Runs on success and failure alike; the connection is null only when opening it
                // threw.
                if (httpURLConnection != null) {
                    try {
                        httpURLConnection.disconnect();
                    } catch (Throwable ignored) {
                    }
                }
                return;
            case 18:
                ((StaggeredGridLayoutManager) this.target).U0();
                return;
            case 19:
                ((Toolbar) this.target).u();
                return;
            case 20:
                MenuHolder menuHolder = (MenuHolder) this.target;
                PanelCallback panelCallback = menuHolder.callback;
                Menu menu = menuHolder.getMenu();
                DispatchingMenu menuBuilder = menu instanceof DispatchingMenu ? (DispatchingMenu) menu : null;
                if (menuBuilder != null) {
                    // beginUpdate is paired with endUpdate in finally, so change notifications
                    // resume even if a callback throws.
                    menuBuilder.beginUpdate();
                }
                try {
                    menu.clear();
                    // The menu is cleared before rebuilding and cleared again if either callback
                    // declines, so a partly built menu is never kept. onPreparePanel is not called
                    // when onCreatePanelMenu returns false.
                    if (!panelCallback.onCreatePanelMenu(0, menu) || !panelCallback.onPreparePanel(0, (View) null, menu)) {
                        menu.clear();
                    }
                    return;
                } finally {
                    if (menuBuilder != null) {
                        menuBuilder.endUpdate();
                    }
                }
            case 21:
                CacheLoadTask cacheLoadTask = (CacheLoadTask) this.target;
                cacheLoadTask.getClass();
                CacheReadResult[] cacheReadResultArr = cacheLoadTask.results;
                CacheReadResult cacheReadResult = cacheReadResultArr[0];
                // Counts as failure when no result arrived, or when status is 0 with a message.
                // Status 0 with a null message means parsed but empty, and startup continues.
                if (cacheReadResult == null || (cacheReadResult.status == 0 && cacheReadResult.msg != null)) {
                    // Message shape: "<msg> · <cache status>", with " · download failed: <error>"
                    // appended when a download error was recorded.
                    String str = cacheReadResultArr[0] == null ? "cache read did not complete · " + AppUtils4.describeCacheStatus(cacheLoadTask.app) + "" : cacheReadResultArr[0].msg + " · " + AppUtils4.describeCacheStatus(cacheLoadTask.app) + "";
                    if (cacheLoadTask.app.lastError != null) {
                        str = str + " · download failed: " + cacheLoadTask.app.lastError;
                    }
                    SplashActivity splashActivity = cacheLoadTask.app;
                    String string = splashActivity.getString(R.string.splash_err_catalogue_cache_unreadable);
                    // The error screen is posted to the UI thread because this task may run
                    // elsewhere.
                    splashActivity.runOnUiThread(new TaskRunnable(splashActivity, "E-CAT-03", str, string, 10));
                    return;
                }
                if (cacheReadResultArr[0].status == 0) {
                    Log.w("SplashActivity", "cached catalogue parsed cleanly but is empty — " + AppUtils4.describeCacheStatus(cacheLoadTask.app));
                } else {
                    // Any non-zero status still opens the dashboard but marks the cached catalogue
                    // as untrusted.
                    CatalogState.cacheTrusted = false;
                }
                SplashActivity splashActivity2 = cacheLoadTask.app;
                splashActivity2.statusText.setText(splashActivity2.getString(R.string.splash_done));
                cacheLoadTask.app.checkAppVersion();
                if (cacheLoadTask.fallback) {
                    cacheLoadTask.app.openDashboard();
                    return;
                }
                cacheLoadTask.app.openDashboard();
                cacheLoadTask.app.getClass();
                // The extra background thread starts only on the non-fallback path.
                new Thread(new SplashUiRunnable(cacheLoadTask.app, 2)).start();
                return;
            case 22:
                VideoViewActivity videoViewActivity = (VideoViewActivity) this.target;
                videoViewActivity.noWifiDialog.dismiss();
                videoViewActivity.getWindow().getDecorView().setSystemUiVisibility(4871);
                try {
                    BasePlayer basePlayer = videoViewActivity.player;
                    // Playback resumes only if the player exists and is paused. Exceptions from
                    // the player are swallowed.
                    if (basePlayer != null && !basePlayer.isPlaying()) {
                        videoViewActivity.player.play();
                        return;
                    }
                    return;
                } catch (Exception ignored) {
                    return;
                }
            case 23:
                ((ScrollHelper) this.target).scrollTo(0);
                return;
            case 24:
                ViewPager viewPager = (ViewPager) this.target;
                viewPager.setScrollState(0);
                viewPager.s();
                return;
            case 25:
                VpnActivity vpnActivity = (VpnActivity) this.target;
                vpnActivity.progressDialog.dismiss();
                // AppUtils2.loading chooses between the two flag sets.
                vpnActivity.getWindow().getDecorView().setSystemUiVisibility(AppUtils2.loading ? 4871 : immersiveFlags);
                return;
            case 26:
                VpnConnectionActivity vpnConnectionActivity = (VpnConnectionActivity) this.target;
                vpnConnectionActivity.progressDialog.dismiss();
                vpnConnectionActivity.getWindow().getDecorView().setSystemUiVisibility(AppUtils2.loading ? 4871 : immersiveFlags);
                return;
            case 27:
                YouTubeOverlay youTubeOverlay = (YouTubeOverlay) this.target;
                SecondsView secondsView = (SecondsView) youTubeOverlay.findViewById(R.id.seconds_view);
                secondsView.setVisibility(4);
                secondsView.setSeconds(0);
                secondsView.resetAnimations();
                return;
            case 28:
                YouTubeOverlaySky youTubeOverlaySky = (YouTubeOverlaySky) this.target;
                SecondsViewSky secondsViewSky = (SecondsViewSky) youTubeOverlaySky.findViewById(R.id.seconds_view);
                secondsViewSky.setVisibility(4);
                secondsViewSky.setSeconds(0);
                secondsViewSky.stopAndHideIcons();
                return;
            default:
                NotificationHolder notificationHolder = (NotificationHolder) this.target;
                NotificationChannelHelper notificationChannelHelper = notificationHolder.channelHelper;
                Context context = notificationHolder.context;
                notificationChannelHelper.getClass();
                // getAndSet lets only the first run cancel the notification while the flag stays
                // set; later runs return at once.
                if (!NotificationFlag.posted.getAndSet(true)) {
                    try {
                        NotificationManager notificationManager = (NotificationManager) context.getSystemService("notification");
                        if (notificationManager != null) {
                            notificationManager.cancel(10436);
                            return;
                        }
                        return;
                    } catch (SecurityException ignored) {
                        return;
                    }
                } else {
                    return;
                }
        }
    }

    /**
     * Equivalent to kind 0 with the wrapper as target.
     */
    public DelayedRunnable(ProviderWrapper providerWrapper) {
        this.kind = 0;
        this.target = (ResultProvider) providerWrapper;
    }
}
