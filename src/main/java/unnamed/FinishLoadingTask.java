package unnamed;

import com.belsatec.player.Activities.SplashActivity;

/**
 * Reads the saved category lists into the catalogue off the main thread, then hands the result to
 * the main thread (DelayedRunnable 21), which opens the dashboard or shows the cache error.
 * {@code fallback} is set for large providers, whose stream lists are not kept in the cache.
 */
public final class FinishLoadingTask implements Runnable {
    public final SplashActivity app;
    public final LoadResultHolder[] results;
    public final boolean fallback;

    public FinishLoadingTask(SplashActivity app, LoadResultHolder[] results, boolean fallback) {
        this.app = app;
        this.results = results;
        this.fallback = fallback;
    }

    @Override
    public void run() {
        try {
            ParseResult parsed = AppUtils.loadAllCategories(app);
            results[0] = new LoadResultHolder(parsed.count, parsed.error);
        } catch (Exception e) {
            // Any failure becomes a result with count 0, so the main thread always gets
            // results[0].
            results[0] = new LoadResultHolder(0, "cache read failed: " + e.getMessage());
        }
        // Posted only after results[0] is set on either path.
        app.runOnUiThread(new DelayedRunnable(21, this));
    }
}
