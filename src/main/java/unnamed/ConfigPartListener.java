package unnamed;

import com.android.volley.Response;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stores one answered part of the remote config under its data type; the last part to answer,
 * success or failure, runs the final step.
 */
public final class ConfigPartListener implements Response.Listener<String> {
    public final Map<String, String> results;
    public final String dataType;
    public final AtomicInteger remaining;
    public final Runnable onAllDone;

    public ConfigPartListener(Map<String, String> results, String dataType, AtomicInteger remaining, Runnable onAllDone) {
        this.results = results;
        this.dataType = dataType;
        this.remaining = remaining;
        this.onAllDone = onAllDone;
    }

    @Override
    public void onResponse(String response) {
        // A null answer stores nothing but still counts as answered.
        if (response != null) {
            results.put(dataType, response);
        }
        // Whichever call brings the shared counter to zero runs onAllDone; the atomic decrement
        // lets only one caller see zero.
        if (remaining.decrementAndGet() == 0) {
            onAllDone.run();
        }
    }
}
