/*
 * Runs one small job chosen by a task type, on a target and a payload object that it casts to
 * whatever classes that case needs. The jobs include background updates on views and activities,
 * search requests for live channels, movies and series, EPG source reloads and per-channel
 * programme counts, player error retries, a proxy reachability test, and forwarding calls to
 * library callbacks. Nothing is checked at construction, so a caller that pairs a type with
 * objects of the wrong classes gets a ClassCastException only when run executes. Some cases block,
 * on a database query or a socket connect, and then pass their result to the UI thread through
 * runOnUiThread or a handler.
 */
package unnamed;

import android.app.Activity;
import android.app.job.JobParameters;
import android.database.Cursor;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedDispatcher;
import androidx.core.widget.TextViewCompat;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.offline.DownloadHelper;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.exoplayer2.util.NetworkTypeObserver;
import com.google.android.exoplayer2.video.spherical.SphericalGLSurfaceView;
import com.tonyodev.fetch2.database.DownloadInfo;
import com.belsatec.player.Activities.ChannelLiveActivity;
import com.belsatec.player.Activities.EpgCategoryActivity;
import com.belsatec.player.Activities.EpgSourcesActivity;
import com.belsatec.player.Activities.MovieStreamActivity;
import com.belsatec.player.Activities.SeriesCategoryActivity;
import com.belsatec.player.CustomPlayerUI.PlayerActivity;
import com.belsatec.player.GetterSetter.EpgChannelItem;
import com.belsatec.player.GetterSetter.EpgSource;
import com.belsatec.player.GetterSetter.MovieQuery;
import com.belsatec.player.R;
import com.belsatec.player.fetch.fetch2.fetch.FetchHandlerImpl;
import com.belsatec.player.vpnFiles.IKEv2ConnectionActivity;
import com.belsatec.player.vpnFiles.ProxyProfile;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class MultiTaskRunnable implements Runnable {
    public final int taskType;
    public final Object t1;
    public final Object t2;

    public MultiTaskRunnable(int type, Object target, Object payload) {
        this.taskType = type;
        this.t1 = target;
        this.t2 = payload;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Object payload = this.t2;
        Object target = this.t1;
        // Every type number not listed below, not only 29, lands in the default branch.
        switch (this.taskType) {
            case 0:
                // The view is held through a WeakReference, so a view that was collected or is no
                // longer attached when this runs is left untouched.
                View view = (View) ((WeakReference) target).get();
                if (view != null && view.isAttachedToWindow()) {
                    view.setBackground((BitmapDrawable) payload);
                    return;
                }
                return;
            case 1:
                // The finally block asks the serial executor for its next task even when this task
                // throws, so one failing task does not stall the queue behind it.
                Runnable runnable = (Runnable) payload;
                SerialExecutor executor = (SerialExecutor) target;
                try {
                    runnable.run();
                    return;
                } finally {
                    executor.scheduleNext();
                }
            case 2:
                ((AudioRendererEventListener.EventDispatcher) target).decoderReleased((String) payload);
                return;
            case 3:
                ChannelSearchTextWatcher watcher = (ChannelSearchTextWatcher) target;
                String liveSearchText = (String) payload;
                ChannelLiveActivity channelLiveActivity = watcher.activity;
                // Each search increments the activity's counter, and the new value is given to
                // both the response and the error listener as this search's id; for example,
                // counter 4 becomes 5 and this request carries 5.
                int liveSearchId = channelLiveActivity.counter + 1;
                channelLiveActivity.counter = liveSearchId;
                try {
                    // UTF-8 is always available, so the empty catch only satisfies the checked
                    // exception; if it ever ran, the raw text would go into the URL.
                    liveSearchText = URLEncoder.encode(liveSearchText, "UTF-8");
                } catch (Exception unused) {
                }
                channelLiveActivity.showSkeletonLoader();
                channelLiveActivity.noStreamText.setVisibility(View.GONE);
                // The query was encoded above, username and password pass through
                // AppUtils2.urlEncode, and the getMacAppParams result is appended as returned.
                String liveSearchUrl = channelLiveActivity.serverUrl + "/player_api.php?username=" + AppUtils2.urlEncode(channelLiveActivity.username) + "&password=" + AppUtils2.urlEncode(channelLiveActivity.password) + "&action=search&type=live&context=" + liveSearchText + AppUtils2.getMacAppParams(channelLiveActivity);
                Utf8StringRequest stringRequest = new Utf8StringRequest(0, liveSearchUrl, new ChannelResponseListener(channelLiveActivity, liveSearchId), new ChannelErrorListener(channelLiveActivity, liveSearchId));
                StringUtils.setRetryPolicy(30000, 1, 1.0f, stringRequest);
                try {
                    // Any exception from obtaining the queue or adding the request is swallowed,
                    // and the method simply returns.
                    DatabaseHolder.getInstance(channelLiveActivity.getApplicationContext()).addRequest(stringRequest);
                    return;
                } catch (Exception unused2) {
                    return;
                }
            case 4:
                ImportCallback importCallback = (ImportCallback) target;
                ((ChannelLiveActivity) importCallback.activity).showImportResult(0, (String) payload);
                return;
            case 5:
                ImportCallback reloadCallback2 = (ImportCallback) target;
                EpgSource e2 = (EpgSource) payload;
                String name = e2.getName();
                ChannelLiveActivity channelLiveActivity2 = (ChannelLiveActivity) reloadCallback2.activity;
                // The source is reloaded and a toast confirms it.
                ChannelLiveActivity.reloadEpg(channelLiveActivity2, name);
                Toast.makeText(channelLiveActivity2, channelLiveActivity2.getString(R.string.player_epg_reloaded), Toast.LENGTH_SHORT).show();
                String selectedSource = channelLiveActivity2.selectedEpgSource;
                // The open guide is refreshed only when the reloaded source is the selected one,
                // the selected index is not -1 and a channel is selected.
                if (selectedSource != null && selectedSource.equals(e2.getName()) && channelLiveActivity2.selectedChannelIndex != -1 && channelLiveActivity2.selectedChannel != null) {
                    channelLiveActivity2.epgStatusView.setVisibility(View.GONE);
                    channelLiveActivity2.loadEpg(e2.getName(), channelLiveActivity2.selectedChannel);
                    return;
                }
                return;
            case 6:
                // From Android 13 the platform back gesture is routed to the activity's back dispatcher.
                if (Build.VERSION.SDK_INT >= 33) {
                    ((ComponentActivity) target).getOnBackInvokedDispatcher().registerOnBackInvokedCallback(0, ((OnBackPressedDispatcher) payload)::onBackPressed);
                }
                return;
            case 7:
                // The helper could not prepare its media and gives up its resources.
                ((DownloadHelper) target).release();
                return;
            case 8:
                ((DownloadHelper.Callback) payload).onPrepared((DownloadHelper) target);
                return;
            case 9:
                ((InputMethodManager) target).showSoftInput((View) payload, 2);
                return;
            case 10:
                EpgCategoryActivity epgCategoryActivity = (EpgCategoryActivity) target;
                // With no EPG data, the loader is hidden, the empty state is shown, catch-up days
                // are cleared with an empty list, and the reload button is offered only when the
                // source named by the payload is stale.
                epgCategoryActivity.loader.setVisibility(View.GONE);
                RecyclerViewSetup.showEmptyState(epgCategoryActivity.epgDetailsRecycler, epgCategoryActivity.noRecordText);
                epgCategoryActivity.showCatchupDays(new ArrayList());
                if (epgCategoryActivity.isEpgSourceStale((String) payload)) {
                    epgCategoryActivity.reloadEpgButton.setVisibility(View.VISIBLE);
                    return;
                } else {
                    epgCategoryActivity.reloadEpgButton.setVisibility(View.GONE);
                    return;
                }
            case 11:
                ((ResultCallback3) target).onReloaded((EpgSource) payload);
                return;
            case 12:
                ((ResultCallback3) target).onError((String) payload);
                return;
            case 13:
                EpgSourcesActivity epgSourcesActivity = (EpgSourcesActivity) target;
                EpgSourceManager epgSourceManager = epgSourcesActivity.sourceRepository;
                EpgSource epgSource = (EpgSource) payload;
                String name2 = epgSource.getName();
                // The list stays empty when the source has no key, and it is still posted to the
                // UI below.
                List<EpgChannelItem> arrayList = new ArrayList<>();
                String sourceKey = epgSourceManager.getSourceKey(name2);
                if (sourceKey != null) {
                    EpgDatabaseHelper epgDatabase = EpgDatabaseHelper.getInstance(epgSourceManager.context);
                    // When the database holds nothing for this key but the source's XML file
                    // exists on disk, the source is replaced before the counts are read.
                    if (!epgDatabase.hasSource(sourceKey) && epgSourceManager.getXmlFile(sourceKey).exists()) {
                        epgSourceManager.replaceSource(name2);
                    }
                    Map<String, String> hashMap = new HashMap<>();
                    // Builds a map from lower-cased channel id to display text; items with a null
                    // id are skipped, and a later duplicate id overwrites an earlier one.
                    for (EpgChannelItem epgChannelItem : (ArrayList<EpgChannelItem>) epgSourceManager.parseChannels(sourceKey)) {
                        String channelId = epgChannelItem.getChannelId();
                        if (channelId != null) {
                            hashMap.put(channelId.toLowerCase(), epgChannelItem.getDisplayText());
                        }
                    }
                    Map<String, Integer> linkedHashMap = new LinkedHashMap<>();
                    Cursor cursor = null;
                    try {
                        // The query groups programmes by channel, largest count first, and the
                        // LinkedHashMap keeps that order for the list built below.
                        cursor = epgDatabase.getReadableDatabase().rawQuery("SELECT ch, COUNT(*) FROM programme WHERE src=? GROUP BY ch ORDER BY COUNT(*) DESC", new String[]{sourceKey});
                        while (cursor.moveToNext()) {
                            linkedHashMap.put(cursor.getString(0), cursor.getInt(1));
                        }
                    } catch (Exception e3) {
                        Log.e("EpgDb", "getChannelCounts failed: " + e3.getMessage());
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                    for (Map.Entry<String, Integer> entry : linkedHashMap.entrySet()) {
                        String key = entry.getKey();
                        String displayName = hashMap.get(key);
                        // A missing or empty display name falls back to the channel id itself, so
                        // every counted channel gets a label.
                        if (displayName == null || displayName.isEmpty()) {
                            displayName = key;
                        }
                        EpgChannelItem epgChannelItem2 = new EpgChannelItem(key, displayName);
                        epgChannelItem2.setProgrammeCount(entry.getValue());
                        arrayList.add(epgChannelItem2);
                    }
                }
                // The list is handed to the UI thread as TaskDispatcher2 type 11, together with
                // the source.
                epgSourcesActivity.runOnUiThread(new TaskDispatcher2(epgSourcesActivity, arrayList, 11, epgSource));
                return;
            case 14:
                EpgReloadCallback reloadCallback = (EpgReloadCallback) target;
                EpgSourcesActivity epgSourcesActivity2 = (EpgSourcesActivity) reloadCallback.target;
                // The source is replaced and then assigned; only a positive count from
                // assignEpgSources posts a UI-thread runnable carrying that count, while zero or
                // less does nothing more.
                epgSourcesActivity2.sourceRepository.replaceSource(((EpgSource) payload).getName());
                int assignEpgSources = epgSourcesActivity2.sourceRepository.assignEpgSources(((EpgSource) payload).getName());
                if (assignEpgSources > 0) {
                    epgSourcesActivity2.runOnUiThread(new ScrollToPositionRunnable(assignEpgSources, 2, reloadCallback));
                    return;
                }
                return;
            case 15:
                PlayerEngineHandler playerEngineHandler = (PlayerEngineHandler) target;
                EpgSourcesActivity epgSourcesActivity3 = (EpgSourcesActivity) playerEngineHandler.target;
                // Same steps as type 14, but through the engine handler's target and with runnable
                // type 3 instead of 2.
                epgSourcesActivity3.sourceRepository.replaceSource(((EpgSource) payload).getName());
                int assignEpgSources2 = epgSourcesActivity3.sourceRepository.assignEpgSources(((EpgSource) payload).getName());
                if (assignEpgSources2 > 0) {
                    epgSourcesActivity3.runOnUiThread(new ScrollToPositionRunnable(assignEpgSources2, 3, playerEngineHandler));
                    return;
                }
                return;
            case 16:
                // Passes the download record and its storage to the static handler routine.
                FetchHandlerImpl.t((DownloadInfo) target, (DownloadStorage) payload);
                return;
            case 17:
                final IKEv2ConnectionActivity iKEv2ConnectionActivity = (IKEv2ConnectionActivity) target;
                final String address = (String) payload;
                // Nothing is shown once the activity is finishing or destroyed, or when the detail
                // view is absent; the address is masked before display.
                if (!iKEv2ConnectionActivity.isFinishing() && !iKEv2ConnectionActivity.isDestroyed()) {
                    TextView textView = iKEv2ConnectionActivity.detailText;
                    if (textView != null) {
                        textView.setText(ChooserConfigBuilder.maskAddress(address));
                        return;
                    }
                    return;
                }
                return;
            case 18:
                final IKEv2ConnectionActivity iKEv2ConnectionActivity2 = (IKEv2ConnectionActivity) target;
                final Exception excep = (Exception) payload;
                if (!iKEv2ConnectionActivity2.isFinishing() && !iKEv2ConnectionActivity2.isDestroyed()) {
                    // The connecting flag and the status and button texts are reset before
                    // updateUi runs, so that call sees the reset state; the exception message goes
                    // into the toast.
                    iKEv2ConnectionActivity2.isConnecting = false;
                    iKEv2ConnectionActivity2.statusText.setText(iKEv2ConnectionActivity2.getString(R.string.ikev2_error));
                    iKEv2ConnectionActivity2.connectButton.setText(iKEv2ConnectionActivity2.getString(R.string.ikev2_connect_now));
                    iKEv2ConnectionActivity2.updateUi();
                    Toast.makeText(iKEv2ConnectionActivity2, iKEv2ConnectionActivity2.getString(R.string.vpn_error_prefix, excep.getMessage()), Toast.LENGTH_SHORT).show();
                    return;
                }
                return;
            case 19:
                JobParameters jobParameters = (JobParameters) payload;
                ((JobInfoSchedulerService) target).jobFinished(jobParameters, false);
                return;
            case 20:
                TextView textView2 = (TextView) target;
                TextView textView3 = (TextView) payload;
                // A zero width means a view has not been laid out yet, so nothing changes until
                // both have a width.
                if (textView2.getWidth() != 0 && textView3.getWidth() != 0) {
                    // Both views drop auto-sizing and take the smaller text size, in pixels, since
                    // unit 0 is TypedValue.COMPLEX_UNIT_PX; for example, 42 px and 36 px both
                    // become 36 px.
                    float min = Math.min(textView2.getTextSize(), textView3.getTextSize());
                    for (TextView textView4 : new TextView[]{textView2, textView3}) {
                        TextViewCompat.setAutoSizeTextTypeWithDefaults(textView4, TextViewCompat.AUTO_SIZE_TEXT_TYPE_NONE);
                        textView4.setTextSize(0, min);
                    }
                    return;
                }
                return;
            case 21:
                MovieAdapter movieAdapter = (MovieAdapter) target;
                MovieQuery movieQuery = (MovieQuery) payload;
                // The matching streams are counted on the current thread, and the page-load task
                // with that count is then posted to the adapter's main handler.
                final int result = movieAdapter.db.countStreams(movieQuery);
                movieAdapter.mainHandler.post(new PageLoadTask(movieAdapter, movieQuery, result, 1));
                return;
            case 22:
                SearchTextWatcher searchTextWatcher = (SearchTextWatcher) target;
                String movieSearchText = (String) payload;
                MovieStreamActivity movieStreamActivity = searchTextWatcher.activity;
                // Same search flow as type 3, but for movies: the counter gives the search id, the
                // URL asks for type=movies, and the movie listeners receive the result.
                int movieSearchId = movieStreamActivity.counter + 1;
                movieStreamActivity.counter = movieSearchId;
                try {
                    movieSearchText = URLEncoder.encode(movieSearchText, "UTF-8");
                } catch (Exception unused5) {
                }
                movieStreamActivity.showSkeletonLoader(false);
                movieStreamActivity.noStreamText.setVisibility(View.GONE);
                String movieSearchUrl = movieStreamActivity.serverUrl + "/player_api.php?username=" + AppUtils2.urlEncode(movieStreamActivity.username) + "&password=" + AppUtils2.urlEncode(movieStreamActivity.password) + "&action=search&type=movies&context=" + movieSearchText + AppUtils2.getMacAppParams(movieStreamActivity);
                Utf8StringRequest stringRequest2 = new Utf8StringRequest(0, movieSearchUrl, new MovieResponseListener(movieStreamActivity, movieSearchId), new MovieErrorListener(movieStreamActivity, movieSearchId));
                StringUtils.setRetryPolicy(30000, 1, 1.0f, stringRequest2);
                try {
                    DatabaseHolder.getInstance(movieStreamActivity.getApplicationContext()).addRequest(stringRequest2);
                    return;
                } catch (Exception unused6) {
                    return;
                }
            case 23:
                ((NetworkTypeObserver.Listener) payload).onNetworkTypeChanged(((NetworkTypeObserver) target).getNetworkType());
                return;
            case 24:
                // Shows the payload text as a long toast on the player activity held by the image
                // target.
                Toast.makeText((PlayerActivity) ((ImageTarget) target).target, (String) payload, Toast.LENGTH_LONG).show();
                return;
            case 25:
                PlayerEngineHandler playerEngineHandler2 = (PlayerEngineHandler) target;
                PlayerActivity playerActivity = (PlayerActivity) playerEngineHandler2.target;
                // Errors that arrive after the activity has started finishing are ignored.
                if (!playerActivity.isFinishing()) {
                    View loadingView = playerActivity.loadingInfoOverlay;
                    if (loadingView != null) {
                        loadingView.setVisibility(View.GONE);
                    }
                    // The first-load loading state is cleared only once, because the flag is reset
                    // here.
                    if (playerActivity.isFirstLoad) {
                        playerActivity.isFirstLoad = false;
                        playerActivity.setLoadingVisible(false);
                    }
                    String reason = (String) payload;
                    Log.e("PLAYER_DEBUG", "VLC onError: reason=" + reason + " code=0 useFallbackUa=" + playerActivity.useDesktopUserAgent + " retry=" + playerActivity.retryCount);
                    if (!playerActivity.useDesktopUserAgent) {
                        // First failure: retry once with the fallback user agent
                        playerActivity.useDesktopUserAgent = true;
                        // Load and retry counters restart at zero, so the fallback user agent gets
                        // its own full series of retries.
                        playerActivity.pendingLoadCount = 0;
                        playerActivity.retryCount = 0;
                        playerActivity.savePlaybackState();
                        playerActivity.initializePlayer();
                    } else {
                        // Once the fallback is in use, each error increments retryCount; attempts
                        // 1 to 5 toast the attempt number and rebuild the player, and the sixth
                        // error, where 5 becomes 6 and exceeds 5, resets the counters and the
                        // static retry flag and shows the final error.
                        int attempt = playerActivity.retryCount + 1;
                        playerActivity.retryCount = attempt;
                        if (attempt > 5) {
                            playerActivity.retryCount = 0;
                            playerActivity.pendingLoadCount = 0;
                            PlayerActivity.isRetryPending = false;
                            StyledPlayerView playerView = playerActivity.playerView;
                            if (playerView != null) {
                                playerView.setCustomErrorMessage(null);
                            }
                            // A null reason falls back to the generic playback error string;
                            // otherwise AppUtils2.formatError builds the message.
                            playerActivity.showPlaybackError(reason != null ? AppUtils2.formatError(reason) : playerActivity.getString(R.string.player_error_playback));
                        } else {
                            Toast.makeText(playerActivity, playerActivity.getString(R.string.player_playback_error_retry, Integer.valueOf(attempt)), Toast.LENGTH_SHORT).show();
                            // Playback state is saved before each re-initialisation, just as on
                            // the fallback path.
                            playerActivity.savePlaybackState();
                            playerActivity.initializePlayer();
                        }
                    }
                }
                return;
            case 26:
                Activity proxyManagerActivity = (Activity) target;
                ProxyProfile proxyProfile = (ProxyProfile) payload;
                String host = proxyProfile.getHost();
                int port = proxyProfile.getPort();
                boolean reachable = true;
                // The connect blocks for up to 5000 ms, and try-with-resources closes the socket
                // whether or not it connects, so this type cannot run on the Android main thread.
                try (Socket socket = new Socket()) {
                    socket.connect(new InetSocketAddress(host, port), 5000);
                } catch (Exception e4) {
                    Log.w("ProxyManager", "Proxy test failed: " + e4.getMessage());
                    // Any exception, such as an unresolvable host, a refused connection or a
                    // timeout, counts as unreachable.
                    reachable = false;
                }
                // The reachability flag goes back to the activity on the UI thread as ResultUiTask
                // type 3.
                proxyManagerActivity.runOnUiThread(new ResultUiTask(3, proxyManagerActivity, reachable));
                return;
            case 27:
                ((AppUtils4) target).setTypeface((Typeface) payload);
                return;
            case 28:
                SearchTextWatcher2 searchTextWatcher2 = (SearchTextWatcher2) target;
                String seriesSearchText = (String) payload;
                SeriesCategoryActivity seriesCategoryActivity = searchTextWatcher2.activity;
                // Series search following the type 3 flow, using the serverURL field, type=series
                // in the URL and the series listeners.
                int seriesSearchId = seriesCategoryActivity.counter + 1;
                seriesCategoryActivity.counter = seriesSearchId;
                try {
                    seriesSearchText = URLEncoder.encode(seriesSearchText, "UTF-8");
                } catch (Exception unused7) {
                }
                seriesCategoryActivity.showSkeletonLoader(false);
                seriesCategoryActivity.noStreams.setVisibility(View.GONE);
                String seriesSearchUrl = seriesCategoryActivity.serverURL + "/player_api.php?username=" + AppUtils2.urlEncode(seriesCategoryActivity.username) + "&password=" + AppUtils2.urlEncode(seriesCategoryActivity.password) + "&action=search&type=series&context=" + seriesSearchText + AppUtils2.getMacAppParams(seriesCategoryActivity);
                Utf8StringRequest stringRequest3 = new Utf8StringRequest(0, seriesSearchUrl, new SeriesResponseListener(seriesCategoryActivity, seriesSearchId), new SeriesErrorListener(seriesCategoryActivity, seriesSearchId));
                StringUtils.setRetryPolicy(30000, 1, 1.0f, stringRequest3);
                try {
                    DatabaseHolder.getInstance(seriesCategoryActivity.getApplicationContext()).addRequest(stringRequest3);
                    return;
                } catch (Exception unused8) {
                    return;
                }
            // Any type not matched above, whatever its number, is treated as a spherical surface
            // view here.
            default:
                // The view draws again once its new surface texture is there.
                ((SphericalGLSurfaceView) target).requestRender();
                return;
        }
    }
}
