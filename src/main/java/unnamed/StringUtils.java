package unnamed;

import android.util.Log;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.belsatec.player.fetch.fetch2.FetchConfiguration;

/**
 * Small shared helpers: Volley retry policies, download engine settings, error logging and string
 * building.
 */
public abstract class StringUtils {

    public static void setRetryPolicy(int timeoutMs, int maxRetries, float backoffMultiplier, Request<?> request) {
        // Volley grows the timeout by timeout * backoffMultiplier on each retry: 2500 ms with 1f
        // gives 5000 ms, then 10000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(timeoutMs, maxRetries, backoffMultiplier));
    }

    /**
     * Finishes a download engine configuration that reports progress every intervalMs.
     */
    public static FetchConfiguration withTimeout(FetchConfiguration.Builder builder, long intervalMs) {
        return builder.setProgressReportingInterval(intervalMs).build();
    }

    public static void logError(Throwable e, StringBuilder message, String tag) {
        // Appends to the caller's builder, so reusing it repeats the text; a null exception
        // message appends "null".
        Log.e(tag, message.append(e.getMessage()).toString());
    }

    public static void logWarning(Throwable e, StringBuilder message, String tag) {
        Log.w(tag, message.append(e.getMessage()).toString());
    }

    public static String getTrimmedText(TextView view) {
        // Leading and trailing whitespace is dropped, so blank input gives "".
        return view.getText().toString().trim();
    }

    public static String concat(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }

    public static String concatArgs(StringBuilder sb, String first, String second) {
        return sb.append(first).append(second).toString();
    }

    /**
     * Turns a 1-based login status code into the 0-based position its switch uses.
     */
    public static int ordinalOf(int code) {
        // Example: code 1 gives 0 and code 3 gives 2; code 0 or less gives a negative position.
        return code - 1;
    }
}
