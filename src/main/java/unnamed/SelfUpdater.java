/*
 * startUpdate clears the cancel flag and builds the progress dialog in code. It then starts a
 * background thread that runs ApkDownloadTask with the bar, the status text, the dialog, the
 * callback and this updater. The dialog's Cancel button goes to DialogClickListener together with
 * this updater. postCallback delivers the callback on the main looper. The static helpers open
 * connections with manual redirects, format sizes, check the ZIP header and close streams quietly.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belsatec.player.R;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

/**
 * Downloads the app's new APK from the config's link with a progress dialog and hands it to the
 * package installer.
 */
public final class SelfUpdater {
    public final Context appContext;
    /**
     * The handler is bound to the main looper, so callbacks posted from the download thread run on
     * the UI thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * volatile makes a value written on one thread visible to the download thread that holds this
     * updater.
     */
    public volatile boolean cancelled;

    public SelfUpdater(Context context) {
        // The application context is kept so this object does not hold on to an activity. The
        // given context is used only when there is no application context.
        this.appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static SelfUpdater getInstance(Context context) {
        return FocusRouter.getInstance(context);
    }

    public void start(Activity activity, String url, UpdateCallback callback) {
        startUpdate(activity, url, callback);
    }

    public void startUpdate(Activity activity, String url, UpdateCallback callback) {
        // The flag is reset so a cancel left over from an earlier run does not stop this one.
        cancelled = false;
        // 20 dp is converted to pixels; for example, density 2.0 gives 40 px.
        int pad = (int) (20 * activity.getResources().getDisplayMetrics().density);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(pad, pad, pad, pad);
        ProgressBar progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        // The bar starts indeterminate, with a max of 100 ready for percent values.
        progressBar.setIndeterminate(true);
        TextView statusText = new TextView(activity);
        statusText.setText(activity.getString(R.string.update_downloading_percent, 0));
        content.addView(progressBar);
        content.addView(statusText);
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.app_update)
                .setView(content)
                .setCancelable(false)
                .setNegativeButton(R.string.action_cancel, new DialogClickListener(1, this, callback))
                .create();
        dialog.show();
        new Thread(new ApkDownloadTask(this, url, progressBar, statusText, activity, dialog, callback), "SelfUpdater").start();
    }

    public void postCallback(UpdateCallback callback) {
        if (callback != null) {
            // A null callback is skipped. Otherwise it is posted to the main thread.
            mainHandler.post(new RunnableDispatcher(28, callback));
        }
    }

    /** Opens url, following redirects across hosts and from http to https, at most five times. */
    public static HttpURLConnection openFollowingRedirects(String url) throws IOException {
        String current = url;
        // At most five connections are made. A redirect on the fifth one ends the loop with an
        // IOException.
        for (int i = 0; i < 5; i++) {
            HttpURLConnection connection = (HttpURLConnection) new URL(current).openConnection();
            // Redirects are followed by hand because HttpURLConnection does not follow a redirect
            // that changes protocol, such as http to https.
            connection.setInstanceFollowRedirects(false);
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            int code = connection.getResponseCode();
            String location = connection.getHeaderField("Location");
            // Any code outside 3xx, or a 3xx without Location, is returned as is, error codes
            // included. The caller must check the response code.
            if (code < 300 || code >= 400 || location == null) {
                return connection;
            }
            connection.disconnect();
            // Location is resolved against the current URL, so a relative path such as
            // /files/app.apk keeps the current host.
            current = new URL(new URL(current), location).toString();
        }
        throw new IOException("Too many redirects: " + url);
    }

    public static String formatSize(long bytes) {
        // For example, 512000 bytes gives "500.0 KB" and 5242880 gives "5.0 MB". Locale.US keeps a
        // dot as the decimal mark.
        if (bytes < 1024 * 1024) {
            return String.format(Locale.US, "%.1f KB", bytes / 1024.0);
        }
        return String.format(Locale.US, "%.1f MB", bytes / (1024.0 * 1024.0));
    }

    /** True when the file starts with the ZIP signature that every APK has. */
    public static boolean isZipFile(File file) {
        try (InputStream in = new FileInputStream(file)) {
            byte[] head = new byte[4];
            // A ZIP local header starts with the bytes P, K, 3, 4. A read of fewer than four
            // bytes, or any IOException, gives false.
            return in.read(head) == 4 && head[0] == 'P' && head[1] == 'K' && head[2] == 3 && head[3] == 4;
        } catch (IOException e) {
            return false;
        }
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
