/*
 * Runs one startup step on the given SplashActivity, chosen by taskId. The steps update status or
 * error text, hide the progress views on failure, continue startup or config fetching only while
 * the activity is alive, and finish loading. One step restores live streams, EPG, latest movies
 * and series into the shared AppUtils2.allData from serialized caches and the database. Each of
 * those restores runs only while its AppUtils2 flag is unset. Any id outside 0 to 10 runs the
 * final done-and-finish step.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.view.View;

import com.belsatec.player.Activities.SplashActivity;
import com.belsatec.player.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class SplashTaskRunnable implements Runnable {
    /**
     * Selects the branch in run; any id other than 0 to 10 falls to the default branch.
     */
    public final int taskId;
    public final SplashActivity splashActivity;

    public SplashTaskRunnable(SplashActivity splashActivity, int taskId) {
        this.taskId = taskId;
        this.splashActivity = splashActivity;
    }

    @Override
    public final void run() {
        switch (taskId) {
            case 0: {
                int zero = SplashActivity.zeroValue;
                splashActivity.loadAtOnce();
                break;
            }
            case 1: {
                int zero = SplashActivity.zeroValue;
                SplashActivity act = splashActivity;
                // tryNextHost is asked only when none of the three category keys is cached. If it
                // returns true, the step stops here and the cache is left intact. If it returns
                // false, or if any key is cached, the step goes on to save and finish.
                if (!AppUtils2.cache.containsKey("liveCategories") && !AppUtils2.cache.containsKey("movieCategories") && !AppUtils2.cache.containsKey("seriesCategories") && act.tryNextHost()) {
                    return;
                }
                act.statusText.setText(act.getString(R.string.splash_saving_data));
                // The cache is cleared before finishLoading runs, so finishLoading sees an empty
                // AppUtils2.cache.
                AppUtils2.cache.clear();
                act.finishLoading();
                break;
            }
            case 2: {
                SplashActivity splashActivity = this.splashActivity;
                int zero = SplashActivity.zeroValue;
                // Each of the four blocks runs only while its flag is false, and sets the flag
                // afterwards whether or not data was found. Running this case again therefore
                // skips every block unless something resets the flags.
                if (!AppUtils2.refreshing) {
                    System.currentTimeMillis();
                    boolean hasLiveRefreshCache = AppUtils4.hasSerializedCache(splashActivity, "liveStreams");
                    if (hasLiveRefreshCache) {
                        List liveRefreshFull = (List) AppUtils4.readSerializedCache(splashActivity, "liveStreams");
                        // A null read leaves the live stream list already in allData as it was.
                        if (liveRefreshFull != null) {
                            AppUtils2.allData.setLiveStreamGetterSetters(liveRefreshFull);
                            liveRefreshFull.size();
                            System.currentTimeMillis();
                        }
                    }
                }
                AppUtils2.refreshing = true;
                if (!AppUtils2.dirty) {
                    System.currentTimeMillis();
                    boolean hasEpgRefreshCache = AppUtils4.hasSerializedCache(splashActivity, "liveEpg");
                    if (hasEpgRefreshCache) {
                        Map epgRefreshFull = (Map) AppUtils4.readSerializedCache(splashActivity, "liveEpg");
                        if (epgRefreshFull != null) {
                            AppUtils2.allData.setFullLiveEpgMap(epgRefreshFull);
                            epgRefreshFull.size();
                            System.currentTimeMillis();
                        }
                    }
                }
                AppUtils2.dirty = true;
                if (!AppUtils2.syncing) {
                    System.currentTimeMillis();
                    DatabaseHelper refreshDb = DatabaseHelper.getInstance(splashActivity);
                    SQLiteDatabase rdb = refreshDb.getReadableDatabase();
                    boolean hasRefreshMovieStreams = false;
                    Cursor exCur = null;
                    try {
                        // EXISTS yields a single row holding 1 or 0, so only a non-empty
                        // movie_streams table leads to loading the latest movies.
                        exCur = rdb.rawQuery("SELECT EXISTS(SELECT 1 FROM movie_streams LIMIT 1)", null);
                        hasRefreshMovieStreams = exCur.moveToFirst() && exCur.getInt(0) == 1;
                    } finally {
                        // exCur is still null only if rawQuery threw, and the check keeps the
                        // finally from replacing that exception with a NullPointerException.
                        if (exCur != null) exCur.close();
                    }
                    if (hasRefreshMovieStreams) {
                        ArrayList refreshLatestMovies = refreshDb.getLatestMovies();
                        AppUtils2.allData.setLatestMovieStreamsGetterSetters(refreshLatestMovies);
                        refreshLatestMovies.size();
                        System.currentTimeMillis();
                    }
                    // The serialized movie cache is deleted whether or not the table had rows; in
                    // this block the latest movies come from the database.
                    AppUtils4.deleteSerializedCache(splashActivity, "movieStreams");
                }
                AppUtils2.syncing = true;
                if (!AppUtils2.paused) {
                    System.currentTimeMillis();
                    boolean hasRefreshSeries = AppUtils4.hasSerializedCache(splashActivity, "seriesStreams");
                    if (hasRefreshSeries) {
                        List refreshAllSeries = (List) AppUtils4.readSerializedCache(splashActivity, "seriesStreams");
                        if (refreshAllSeries != null) {
                            AppUtils2.allData.setSeriesStreamsGetterSetters(refreshAllSeries);
                            // The latest series list is derived from the full list just read, so
                            // both setters receive data from the same cache read.
                            List refreshLatestSeries = FocusRouter.latestSeries(refreshAllSeries);
                            AppUtils2.allData.setLatestSeriesStreamsGetterSetters(refreshLatestSeries);
                            refreshAllSeries.size();
                            refreshLatestSeries.size();
                            System.currentTimeMillis();
                        }
                    }
                }
                AppUtils2.paused = true;
                break;
            }
            case 3: {
                SplashActivity activity = this.splashActivity;
                activity.statusText.setText(activity.getString(R.string.splash_done));
                activity.finishCatalogue();
                break;
            }
            case 4: {
                SplashActivity activity = this.splashActivity;
                // compareAndSet lets only the first run that finds fallbackUsed false log and
                // proceed. Later runs, and runs after the flag was set elsewhere, do nothing.
                if (activity.fallbackUsed.compareAndSet(false, true)) {
                    Log.w("SplashActivity", "Play update check did not answer within "
                            + 3000L + "ms \u2014 continuing without it");
                    activity.proceedAfterUpdateCheck();
                    break;
                }
                break;
            }
            case 5: {
                int zero = SplashActivity.zeroValue;
                SplashActivity act = splashActivity;
                // Continuing is skipped when the activity is finishing or destroyed, so this step
                // does nothing once the screen is closing.
                if (!act.isFinishing() && !act.isDestroyed()) {
                    act.continueStartup();
                    break;
                }
                break;
            }
            case 6:
                // Switches the screen to its error state: the error text replaces the status,
                // progress and logo, and a retry button is offered. Case 9 does the same with the
                // DNS message.
                splashActivity.errorText.setText(splashActivity.getString(R.string.error_invalid_config_format));
                splashActivity.statusText.setVisibility(View.GONE);
                splashActivity.progressBar.setVisibility(View.GONE);
                splashActivity.centerLogoView.setVisibility(View.GONE);
                splashActivity.errorText.setVisibility(View.VISIBLE);
                splashActivity.showRetryButton();
                break;
            case 7: {
                int zero = SplashActivity.zeroValue;
                SplashActivity act = splashActivity;
                // The same liveness check as case 5, here guarding the config fetch.
                if (!act.isFinishing() && !act.isDestroyed()) {
                    act.fetchRestConfig();
                    break;
                }
                break;
            }
            case 8:
                splashActivity.statusText.setText(splashActivity.getString(R.string.splash_checking_dns));
                break;
            case 9:
                splashActivity.errorText.setText(splashActivity.getString(R.string.error_no_valid_dns));
                splashActivity.statusText.setVisibility(View.GONE);
                splashActivity.progressBar.setVisibility(View.GONE);
                splashActivity.centerLogoView.setVisibility(View.GONE);
                splashActivity.errorText.setVisibility(View.VISIBLE);
                splashActivity.showRetryButton();
                break;
            case 10:
                // The four load flags are read when this step runs, not when the runnable was
                // created.
                splashActivity.loadSelectedContent(splashActivity.loadLive, splashActivity.loadMovies, splashActivity.loadSeries, splashActivity.loadEpg);
                break;
            default: {
                // Reached for any taskId not listed above, including negative ids.
                SplashActivity activity = this.splashActivity;
                activity.statusText.setText(activity.getString(R.string.splash_done));
                activity.finishLoading();
                activity.markDataLoaded();
                break;
            }
        }
    }
}
