/*
 * Hands out one shared holder whose Volley queue takes every request passed to addRequest.
 * getInstance builds that holder lazily on first use behind double-checked locking.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The app's single Volley request queue.
 */
public final class DatabaseHolder {
    /**
     * Volatile so a thread that skips the lock still sees a fully built holder, never a
     * half-constructed one.
     */
    public static volatile DatabaseHolder instance;
    public final RequestQueue requestQueue;

    public DatabaseHolder(Context context) {
        // The application context keeps the queue from holding on to the calling screen.
        this.requestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    /**
     * Only the first call's context is used; later calls ignore theirs.
     */
    public static DatabaseHolder getInstance(Context context) {
        if (instance == null) {
            synchronized (DatabaseHolder.class) {
                // Checked again under the lock so two threads that both passed the first check
                // build one holder, not two.
                if (instance == null) {
                    instance = new DatabaseHolder(context);
                }
            }
        }
        return instance;
    }

    public <T> Request<T> addRequest(Request<T> request) {
        return requestQueue.add(request);
    }
}
