/*
 * One Runnable type serves many unrelated jobs: the constructor stores up to four untyped slots
 * plus a kind code, and run switches on that kind and casts each slot to the type its branch
 * expects. The slots filled must therefore match the kind passed. Several branches do blocking
 * work, such as reading programme guides, importing a file, writing the movie database or a
 * network lookup, and hand results back to the main thread through runOnUiThread or a main-looper
 * Handler. Others only update views and must themselves run on the main thread. Any kind without
 * its own case, including negative ones, reaches the profile-saving default branch.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.backends.TransportBackend;
import com.google.android.datatransport.TransportScheduleCallback;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.belsatec.player.Activities.ChannelLiveActivity;
import com.belsatec.player.Activities.EpgCategoryActivity;
import com.belsatec.player.Activities.SplashActivity;
import com.belsatec.player.Fragments.MainDashboardFragment;
import com.belsatec.player.GetterSetter.EpgSource;
import com.belsatec.player.GetterSetter.LiveEpg;
import com.belsatec.player.GetterSetter.StreamDetailsGetterSetter;
import com.belsatec.player.GetterSetter.XMLTVProgrammePojo;
import com.belsatec.player.R;
import com.belsatec.player.vpnFiles.WgProfile;
import com.belsatec.player.vpnFiles.WireGuardActivity;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.TimeZone;
import java.util.logging.Logger;

public final class TaskRunnable implements Runnable {
    public final Object payload;
    public final Object source;
    public final Object target;
    public final Object extra;
    /**
     * Selects the branch in run: 0 through 11 have their own cases and every other value falls to
     * the default.
     */
    public final int kind;

    /**
     * Argument order differs from the field order: the second argument fills payload and the third
     * fills extra, both as strings.
     */
    public TaskRunnable(Object target, String payload, String extra, Object source, int kind) {
        super();
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.extra = extra;
        this.source = source;
    }

    /**
     * General form for the kinds whose slots are not all strings; each argument goes straight to
     * the field of the same name.
     */
    public TaskRunnable(Object target, Object source, Object payload, Object extra, int kind) {
        super();
        this.kind = kind;
        this.target = target;
        this.source = source;
        this.payload = payload;
        this.extra = extra;
    }

    /**
     * Fixes kind 4, the import of a guide file from a content Uri into the local XML file for that
     * source.
     */
    public TaskRunnable(EpgSourceManager manager, EpgSource epgSource, Uri uri, ResultCallback3 callback) {
        super();
        this.kind = 4;
        this.source = manager;
        this.target = epgSource;
        this.payload = uri;
        this.extra = callback;
    }

    /**
     * Fixes kind 8, which switches the bar to indeterminate and shows the download size text.
     */
    public TaskRunnable(ProgressBar progressBar, TextView sizeText, Activity activity, String size) {
        super();
        this.kind = 8;
        this.target = progressBar;
        this.source = sizeText;
        this.extra = activity;
        this.payload = size;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                String channelName = (String) this.payload;
                String sourceName = (String) this.extra;
                ChannelLiveActivity activity = (ChannelLiveActivity) this.target;
                try {
                    // Blocking query run off the main thread; only the runOnUiThread calls below
                    // touch the activity's views.
                    ArrayList programmes = ((EpgSourceManager) this.source).getCurrentPrograms(channelName, sourceName);
                    if (programmes.isEmpty()) {
                        // Code 1 reports that the channel has no guide data; code 2 further down
                        // reports a load failure.
                        activity.runOnUiThread(new EpgStatusRunnable(activity, channelName, 1));
                        return;
                    }

                    long now = System.currentTimeMillis();
                    ArrayList upcoming = new ArrayList();
                    for (XMLTVProgrammePojo programme : (ArrayList<XMLTVProgrammePojo>) programmes) {
                        // A negative stop value fails the first test and the programme is kept, so
                        // only entries with a known end at or before now are dropped; with now at
                        // 5000, a stop of 5000 is skipped and 5001 is kept.
                        long stop = XmlFileReader.parseTime(programme.stop);
                        // skip programmes that have already ended
                        if (stop >= 0L && stop <= now) {
                            continue;
                        }

                        upcoming.add(new LiveEpg(programme.title, programme.desc, programme.start, programme.stop, programme.channel));
                    }

                    // The comparator with code 2 orders the remaining entries before they are
                    // handed to the activity under code 3.
                    Collections.sort(upcoming, new SortComparator2(2));
                    activity.runOnUiThread(new TaskDispatcher2(activity, upcoming, channelName, 3));
                    return;
                } catch (Exception e) {
                    Log.e("ChannelLiveActivity", "Error loading EPG: " + e.getMessage());
                    activity.runOnUiThread(new EpgStatusRunnable(activity, channelName, 2));
                    return;
                }
            }
            case 1: {
                TransportContext transportTarget = (TransportContext) this.source;
                TransportScheduleCallback callback = (TransportScheduleCallback) this.payload;
                EventInternal event = (EventInternal) this.extra;
                EventScheduler scheduler = (EventScheduler) this.target;
                Logger logger = EventScheduler.LOGGER;
                try {
                    // Backends are looked up by the name carried in the transport context; an
                    // unknown name ends the job with an IllegalArgumentException passed to the
                    // callback and nothing stored.
                    TransportBackend backend = scheduler.backendRegistry.get(transportTarget.getBackendName());
                    if (backend == null) {
                        String message = "Transport backend '" + transportTarget.getBackendName() + "' is not registered";
                        logger.warning(message);
                        callback.onSchedule(new IllegalArgumentException(message));
                        return;
                    }

                    // The backend may add its own fields to the event before it is stored.
                    EventInternal decorated = backend.decorate(event);
                    SynchronizationGuard guard = scheduler.guard;
                    // Storing happens inside the guard's critical section; the callback gets null
                    // only after that returns without an exception.
                    guard.runCriticalSection(new SchedulerTask(scheduler, transportTarget, 2, decorated));
                    callback.onSchedule(null);
                    return;
                } catch (Exception e) {
                    logger.warning("Error scheduling event " + e.getMessage());
                    // Any failure, from the backend or the guard, reaches the callback as the
                    // error instead of escaping this thread.
                    callback.onSchedule(e);
                    return;
                }
            }
            case 2: {
                String channelName = (String) this.payload;
                String sourceName = (String) this.extra;
                EpgCategoryActivity activity = (EpgCategoryActivity) this.target;
                try {
                    long now = System.currentTimeMillis();
                    // from one hour ago up to eight days ahead
                    ArrayList programmes = ((EpgSourceManager) this.source).getProgrammes(channelName, sourceName, now - 3600000L, now + 691200000L);
                    ArrayList items = new ArrayList();
                    if (!programmes.isEmpty()) {
                        Date current = Calendar.getInstance().getTime();
                        TimeZone zone = SharedPrefsProvider.getEpgTimeZone(activity);
                        // The source times carry their own offset, so this parser needs no zone;
                        // only the two display formats below use the zone taken from preferences.
                        SimpleDateFormat parser = new SimpleDateFormat("yyyyMMddHHmmss Z");
                        SimpleDateFormat timeFormat = new SimpleDateFormat(AppUtils2.getTimeFormat(activity));
                        timeFormat.setTimeZone(zone);
                        SimpleDateFormat dayFormat = new SimpleDateFormat("MMM dd");
                        dayFormat.setTimeZone(zone);
                        Iterator iterator = programmes.iterator();
                        while (iterator.hasNext()) {
                            XMLTVProgrammePojo programme = (XMLTVProgrammePojo) iterator.next();
                            String timeRange = "";
                            String duration = "";
                            String dayLabel = "";
                            String startKey = "";
                            int isLive;
                            try {
                                Date start = parser.parse(programme.start);
                                Date stop = parser.parse(programme.stop);
                                dayLabel = dayFormat.format(start);
                                timeRange = timeFormat.format(start) + " - " + timeFormat.format(stop);
                                duration = EpgCategoryActivity.durationMinutes(start, stop);
                                startKey = EpgCategoryActivity.epgTimestampFormat.format(start);
                                // Both comparisons are strict: a programme whose start equals the
                                // current instant is not yet live, and one whose stop equals it is
                                // no longer live.
                                if (current.after(start) && current.before(stop)) {
                                    isLive = 1;
                                } else {
                                    isLive = 0;
                                }
                            } catch (Exception e) {
                                Log.e("EpgCategoryActivity", "Date parse error: " + e.getMessage());
                                // On a parse failure the text fields keep their empty strings and
                                // the item is still added, marked not live.
                                isLive = 0;
                            }

                            // The live flag travels as the text "1" or "0".
                            items.add(new StreamDetailsGetterSetter(0, programme.title, programme.desc, dayLabel, timeRange, String.valueOf(isLive), duration, startKey));
                        }
                    }

                    // An empty list is still posted under code 8, so the screen can show an empty
                    // guide; only a thrown exception takes the code 10 path.
                    activity.runOnUiThread(new TaskDispatcher2(activity, items, channelName, 8));
                    return;
                } catch (Exception e) {
                    Log.e("EpgCategoryActivity", "Error loading EPG: " + e.getMessage());
                    activity.runOnUiThread(new MultiTaskRunnable(10, activity, channelName));
                    return;
                }
            }
            case 3: {
                ChooserConfigBuilder builder = (ChooserConfigBuilder) this.target;
                DateFormat format = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault());
                EpgSourceManager manager = (EpgSourceManager) this.source;
                // Sources are reloaded from storage here rather than taken from the caller, then
                // written back as a whole.
                ArrayList sources = manager.loadSources();
                EpgSource updated = (EpgSource) this.payload;
                Iterator iterator = sources.iterator();
                while (iterator.hasNext()) {
                    EpgSource candidate = (EpgSource) iterator.next();
                    // Names match ignoring case, and only the first match is stamped with the
                    // current local time; with no match the list is saved unchanged.
                    if (candidate.getName().equalsIgnoreCase(updated.getName())) {
                        candidate.setLastUpdated(format.format(new Date()));
                        break;
                    }
                }

                manager.saveSources(sources);
                manager.replaceSource(updated.getName());
                ((EpgCategoryActivity) builder.primary).runOnUiThread(new TaskDispatcher2(builder, (ProgressDialog) this.extra, 9, updated));
                return;
            }
            case 4: {
                Uri uri = (Uri) this.payload;
                ResultCallback3 callback = (ResultCallback3) this.extra;
                EpgSourceManager manager = (EpgSourceManager) this.source;
                EpgSource epgSource = (EpgSource) this.target;
                File xmlFile = manager.getXmlFile(epgSource.getKey());
                // Data goes first into a sibling file ending in .part, so a failed or invalid
                // import leaves the existing XML file untouched until validation passes.
                File partFile = new File(xmlFile.getAbsolutePath() + ".part");
                InputStream in = null;
                BufferedOutputStream out = null;
                try {
                    in = manager.context.getContentResolver().openInputStream(uri);
                    if (in == null) {
                        EpgSourceManager.postResult(callback, "Cannot open the selected file");
                        return;
                    }

                    in = new BufferedInputStream(in, 65536);
                    out = new BufferedOutputStream(new FileOutputStream(partFile), 65536);
                    byte[] buffer = new byte[65536];
                    long total = 0L;
                    long lastReported = 0L;
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                        total += (long) read;
                        // report progress once per megabyte
                        if (total - lastReported >= 1048576L) {
                            // With full 64 KiB reads, a progress post goes out after every 16th
                            // read and carries the byte total so far.
                            EpgSourceManager.mainHandler.post(new ReceiverRunnable(callback, total, 2));
                            lastReported = total;
                        }
                    }

                    out.flush();
                    // Both streams are closed before validation so the check sees the complete
                    // file; setting them to null keeps the finally block from closing them a
                    // second time.
                    EpgSourceManager.closeQuietly(out);
                    out = null;
                    EpgSourceManager.closeQuietly(in);
                    in = null;
                    if (!EpgSourceManager.isValidEpgFile(partFile)) {
                        partFile.delete();
                        EpgSourceManager.postResult(callback, "Selected file is not a valid XMLTV EPG");
                        return;
                    }

                    // The old file is deleted first; if the rename then fails, the data is copied
                    // across and the temporary file removed.
                    xmlFile.delete();
                    if (!partFile.renameTo(xmlFile)) {
                        EpgSourceManager.copyFile(partFile, xmlFile);
                        partFile.delete();
                    }

                    // Success goes to the main thread under code 11 together with the imported
                    // source.
                    EpgSourceManager.mainHandler.post(new MultiTaskRunnable(11, callback, epgSource));
                } catch (Exception e) {
                    Log.e("EpgSourceManager", "EPG import failed: " + e.getMessage());
                    // Any failure removes the partial file and reports the exception message, or
                    // "Import failed" when the message is null.
                    partFile.delete();
                    EpgSourceManager.postResult(callback, e.getMessage() == null ? "Import failed" : e.getMessage());
                } finally {
                    EpgSourceManager.closeQuietly(out);
                    EpgSourceManager.closeQuietly(in);
                }

                return;
            }
            case 5: {
                // Kind 5 runs on the main thread: it hides the progress bar and shows the message
                // of the exception held in extra.
                ChannelAdapter adapter = (ChannelAdapter) this.target;
                ((ProgressBar) this.source).setVisibility(View.GONE);
                ((TextView) this.payload).setText(adapter.context.getString(R.string.epg_source_error_loading, new Object[]{((Exception) this.extra).getMessage()}));
                ((TextView) this.payload).setVisibility(View.VISIBLE);
                return;
            }
            case 6: {
                Context context = (Context) this.source;
                String moviesData = (String) this.payload;
                String prefKey = (String) this.extra;
                MovieSyncTask task = (MovieSyncTask) this.target;
                DashboardSync sync = task.owner;
                try {
                    DatabaseHelper db = DatabaseHelper.getInstance(context);
                    // The count returned by the insert is saved as moviesCount and later passed to
                    // the main-thread step.
                    int moviesCount = db.insertMovieStreams(moviesData);
                    MainDashboardFragment fragment = sync.fragment;
                    FocusRouter.saveMovieCounts(MainDashboardFragment.getPrefsEditor(fragment), prefKey, AppUtils2.allData.getMovieCategoryGetterSetters(context), db.getMovieStreams());
                    MainDashboardFragment.getPrefsEditor(fragment).putString("moviesCount", String.valueOf(moviesCount)).apply();
                    ArrayList latest = db.getLatestMovies();
                    AppUtils2.allData.setLatestMovieStreamsGetterSetters(latest);
                    MainDashboardFragment.getPrefsEditor(fragment).putString("latestMoviesCount", String.valueOf(latest.size())).apply();
                    // This branch runs on a worker thread, so both the result and a failure go
                    // back through a main-looper Handler; a failure posts code 20 instead.
                    new Handler(Looper.getMainLooper()).post(new ScrollToPositionRunnable(moviesCount, 4, task));
                    return;
                } catch (Exception e) {
                    new Handler(Looper.getMainLooper()).post(new RunnableDispatcher(20, task));
                    return;
                }
            }
            case 7: {
                MediaSource.MediaPeriodId periodId = (MediaSource.MediaPeriodId) this.payload;
                MediaLoadData loadData = (MediaLoadData) this.extra;
                ((MediaSourceEventListener) this.source).onUpstreamDiscarded(((MediaSourceEventListener.EventDispatcher) this.target).windowIndex, periodId, loadData);
                return;
            }
            case 8: {
                ((ProgressBar) this.target).setIndeterminate(true);
                ((TextView) this.source).setText(((Activity) this.extra).getString(R.string.update_downloading_size, new Object[]{((String) this.payload)}));
                return;
            }
            case 9: {
                SelfUpdater updater = (SelfUpdater) this.target;
                Dialog dialog = (AlertDialog) this.source;
                try {
                    // Dismiss errors are swallowed so that the toast and the callback below still
                    // run.
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                } catch (Exception ignored) {
                }

                Context context = (Activity) this.payload;
                Toast.makeText(context, context.getString(R.string.update_link_not_installable), Toast.LENGTH_LONG).show();
                // The update callback is handed back to the updater after the message is shown.
                updater.postCallback((UpdateCallback) this.extra);
                return;
            }
            case 10: {
                SplashActivity activity = (SplashActivity) this.target;
                // A finishing or destroyed activity gets no view changes, and finished stays
                // unset.
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }

                activity.finished = true;
                String status = (String) this.payload;
                String detail = (String) this.extra;
                Log.e("SplashActivity", "STOP " + status + " — " + detail);
                activity.statusText.setVisibility(View.GONE);
                activity.progressBar.setVisibility(View.GONE);
                activity.centerLogoView.setVisibility(View.GONE);
                if (activity.errorText != null) {
                    // The user-facing message comes from source, while status and detail go to the
                    // log and the detail line.
                    activity.errorText.setText((String) this.source);
                    activity.errorText.setVisibility(View.VISIBLE);
                }

                if (activity.errorDetailText != null) {
                    // With status "Timeout" and detail "no route" the line reads "Timeout · no
                    // route"; a null or empty detail shows the status alone.
                    String detailText = detail != null && !detail.isEmpty() ? status + " · " + detail : status;
                    activity.errorDetailText.setText(detailText);
                    activity.errorDetailText.setVisibility(View.VISIBLE);
                }

                if (activity.progressController != null) {
                    activity.progressController.stop();
                }

                if (activity.reloadButton != null) {
                    activity.reloadButton.setVisibility(View.VISIBLE);
                }

                activity.showRetryButton();
                return;
            }
            case 11: {
                String apiKey = (String) this.payload;
                String movieTitle = (String) this.extra;
                CastRowView row = (CastRowView) this.source;
                MetadataCache cache = (MetadataCache) this.target;
                try {
                    // The title is URL-encoded as UTF-8 for the search query; an id of zero or
                    // below ends the job without the second request.
                    int movieId = MetadataCache.fetchMovieId("https://api.themoviedb.org/3/search/movie?api_key=" + apiKey + "&query=" + URLEncoder.encode(movieTitle, "UTF-8"));
                    if (movieId > 0) {
                        ArrayList cast = MetadataCache.fetchCast("https://api.themoviedb.org/3/movie/" + movieId + "/credits?api_key=" + apiKey);
                        Object castSize;
                        if (cast == null) {
                            castSize = "null";
                        } else {
                            castSize = cast.size();
                        }
                        castSize.toString();
                        // Cast is posted to the main thread only when the list is non-empty; any
                        // exception is only logged, so the row is left as it was.
                        if (cast != null && !cast.isEmpty()) {
                            cache.mainHandler.post(new CastResultRunnable(row, cast, 0));
                        }
                    }
                } catch (Exception e) {
                    Log.w("CastRow", "fetchMovieCast error: " + e.getMessage());
                }

                return;
            }
            default: {
                WireGuardActivity activity = (WireGuardActivity) this.target;
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }

                String profileName = (String) this.payload;
                Iterator iterator = activity.profiles.iterator();
                // Scans existing profiles by name; only when the scan ends without a match is a
                // new local profile built from payload, extra and source, and the list reloaded.
                while (true) {
                    if (!iterator.hasNext()) {
                        long now = System.currentTimeMillis();
                        activity.profileStore.add(new WgProfile(0, profileName, (String) this.extra, "local", "", "", (String) this.source, false, now));
                        activity.reloadProfiles();
                        break;
                    }

                    // a profile with this name already exists, so nothing is added
                    if (profileName.equals(((WgProfile) iterator.next()).getProfileName())) {
                        break;
                    }
                }

                // The progress view is hidden and the downloaded message shown whether or not a
                // profile was added.
                activity.progressView.setVisibility(View.GONE);
                Toast.makeText(activity, activity.getString(R.string.wg_downloaded), Toast.LENGTH_SHORT).show();
                return;
            }
        }
    }
}
