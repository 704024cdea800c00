/*
 * Handles the HTTP answers of the splash screen's data loading and also acts as a Firebase Tasks
 * continuation. In the parallel role (index -1), each response or error updates SplashActivity and
 * then decrements an AtomicInteger shared by the batch; whichever callback brings it to zero runs
 * onComplete for the whole batch. In the sequential role (index 0 or more), both Volley callbacks
 * go through onSequentialResult, which records the outcome and passes the list and index to
 * ProgressUpdate.
 */
package unnamed;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;
import com.belsatec.player.Activities.SplashActivity;
import com.belsatec.player.R;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One class serves four roles; the meaning of the fields depends on which entry point is used, and
 * each method casts them to its own types. As a Volley listener it serves one request of a parallel
 * batch (shared counter in remaining) or, with an index, one request of a sequential list.
 */
public final class SplashFetchListener implements Response.Listener, Response.ErrorListener, Continuation
{
    // When used as a task continuation these hold the ConfigFetchHandler, two tasks, a date and a map.
    public final Object activity;
    /**
     * In both Volley roles, the section key used for caching, logging and reporting to
     * SplashActivity.
     */
    public final Object key;
    public final Object fallback;
    /**
     * An AtomicInteger shared by a parallel batch, or the request list in the sequential role.
     */
    public final Object remaining;
    public final Object onComplete;
    /**
     * Each Volley callback tests index >= 0 to choose the sequential path; -1 selects the batch
     * path.
     */
    public final int index;

    /**
     * Parallel and continuation constructor; index is fixed at -1, so the Volley callbacks take
     * the batch path.
     */
    public SplashFetchListener(final Object activity, final Object key, final Object fallback, final Serializable remaining, final Object onComplete) {
        super();
        this.activity = activity;
        this.key = key;
        this.fallback = fallback;
        this.remaining = remaining;
        this.onComplete = onComplete;
        this.index = -1;
    }

    /** Sequential role: request number index of the list; the next one is started when it answers. */
    public SplashFetchListener(final SplashActivity activity, final String key, final String url, final List list, final int index, final Runnable onComplete) {
        this.activity = activity;
        this.key = key;
        this.fallback = url;
        this.remaining = list;
        this.onComplete = onComplete;
        this.index = index;
    }

    /** Parses the answer at once and starts the next request of the list. */
    public final void onSequentialResult(final String body, final VolleyError volleyError) {
        final SplashActivity splashActivity = (SplashActivity) this.activity;
        final String key = (String) this.key;
        final String url = (String) this.fallback;
        // The three outcomes are exclusive, and ProgressUpdate runs after each of them, so the
        // list advances even after a failure or an empty body.
        if (volleyError != null) {
            splashActivity.noteRequestFailure(key, volleyError, url);
        } else if (body == null || body.isEmpty()) {
            splashActivity.noteEmptyBody(key, url);
        } else {
            splashActivity.statusText.setText(splashActivity.getString(R.string.splash_processing_format, splashActivity.labelFor(key)));
            splashActivity.handleResponse(key, body);
            // The section is marked loaded only after handleResponse returns; if it throws, the
            // mark and ProgressUpdate are both skipped.
            SplashActivity.markSectionLoaded(key);
        }
        new ProgressUpdate(splashActivity, this.remaining, this.index, (Runnable) this.onComplete, 3).run();
    }

    public final void onErrorResponse(final VolleyError volleyError) {
        if (this.index >= 0) {
            // A sequential listener passes a null body along with the error.
            onSequentialResult(null, volleyError);
            return;
        }
        final SplashActivity splashActivity = (SplashActivity)this.activity;
        final String key = (String)this.key;
        final AtomicInteger atomicInteger = (AtomicInteger)this.remaining;
        final Runnable runnable = (Runnable)this.onComplete;
        final String fallback = (String)this.fallback;
        final StringBuilder sb = new StringBuilder("Parallel error for ");
        sb.append(key);
        sb.append(": ");
        String message;
        // Prints "null" when the error is null, so logging can't throw here.
        if (volleyError != null) {
            message = volleyError.getMessage();
        }
        else {
            message = "null";
        }
        sb.append(message);
        Log.e("SplashActivity", sb.toString());
        splashActivity.noteRequestFailure(key, volleyError, fallback);
        // The counter must start at the batch size; every request decrements it once, success or
        // failure, so onComplete runs once, when the last answer arrives.
        if (atomicInteger.decrementAndGet() == 0) {
            runnable.run();
        }
    }

    public final void onResponse(final Object o) {
        if (this.index >= 0) {
            onSequentialResult((String) o, null);
            return;
        }
        final SplashActivity splashActivity = (SplashActivity)this.activity;
        final String s = (String)o;
        final String key = (String)this.key;
        final AtomicInteger atomicInteger = (AtomicInteger)this.remaining;
        final Runnable runnable = (Runnable)this.onComplete;
        final String fallback = (String)this.fallback;
        // A null body and an empty body are both reported through noteEmptyBody and nothing is
        // cached.
        if (s != null) {
            boolean b;
            if (!s.isEmpty()) {
                b = false;
            }
            else {
                b = true;
            }
            if (!b) {
                // For the three category keys, a body that doesn't start with "[" after trimming
                // is refused, so " {\"x\":1}" is reported while " [1]" is cached; other keys are
                // cached whatever their content.
                if (("liveCategories".equals(key) || "movieCategories".equals(key) || "seriesCategories".equals(key)) && !s.trim().startsWith("[")) {
                    splashActivity.noteRefusedCache(key, s, fallback);
                }
                else {
                    // The body is written both to a cache file and to the in-memory cache under
                    // the same key.
                    AppUtils4.writeCacheFile(splashActivity, key, s);
                    AppUtils2.cache.put(key, s);
                }
            }
            else {
                splashActivity.noteEmptyBody(key, fallback);
            }
        }
        else {
            splashActivity.noteEmptyBody(key, fallback);
        }
        if (atomicInteger.decrementAndGet() == 0) {
            runnable.run();
        }
    }

    /**
     * Continuation role: the task this step yields is the one returned by
     * configFetchHandler.fetch().
     */
    public final Object then(final Task task) {
        final ConfigFetchHandler configFetchHandler = (ConfigFetchHandler)this.activity;
        final Task task2 = (Task)this.key;
        final Task task3 = (Task)this.fallback;
        final Date date = (Date)this.remaining;
        final Map map = (Map)this.onComplete;
        return configFetchHandler.fetch();
    }
}
