/*
 * Appends an HTTP stream's bytes to the service's output file in 16 KB chunks. Before each read it
 * checks whether the service asked to stop or the end time has passed. Afterwards it picks a saved
 * or failed message, then posts a toast and stopSelf to the main looper.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.belsatec.player.R;
import com.belsatec.player.RecordingService.RecordService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Copies a live stream into the service's output file until the end time, a stop request or the
 * stream's end. Ends the service when done.
 */
public final class RecordingTask implements Runnable {
    public final RecordService service;
    public final String streamUrl;
    public final long endTimeMillis;
    /**
     * Counts only the bytes appended in this run, and decides whether an error counts as a
     * failure.
     */
    public long bytesWritten;

    public RecordingTask(RecordService service, String streamUrl, long endTimeMillis) {
        this.service = service;
        this.streamUrl = streamUrl;
        this.endTimeMillis = endTimeMillis;
    }

    @Override
    public void run() {
        File outputFile = service.outputFile;
        File folder = outputFile.getParentFile();
        if (folder != null) {
            // Creates the output folder first; mkdirs returns false without error when the folder
            // already exists.
            folder.mkdirs();
        }
        String userAgent = SharedPrefsProvider.getInstance(service).getUserAgent();
        boolean failed = false;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(streamUrl).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            // An empty preference leaves the connection's default User-Agent.
            if (!userAgent.isEmpty()) {
                connection.setRequestProperty("User-Agent", userAgent);
            }
            // The file is opened in append mode, so content already in outputFile is kept and the
            // stream is added after it.
            try (InputStream in = connection.getInputStream(); FileOutputStream out = new FileOutputStream(outputFile, true)) {
                byte[] buffer = new byte[16 * 1024];
                int n;
                // Because running() is checked before each read, a stop or the end time takes
                // effect only after the current read returns, or times out after 10 seconds.
                while (running() && (n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    bytesWritten += n;
                }
            }
        } catch (IOException e) {
            Log.w("RecordingTask", "Recording stopped: " + e.getMessage());
            // Only an error before any byte was written counts as a failure. A stream that breaks
            // after some bytes is still reported as saved; a timeout with 0 bytes gives the failed
            // message.
            failed = bytesWritten == 0;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        // The failure message names the service's fileName, while the success message names the
        // output file's own name.
        String message = failed ? service.getString(R.string.recording_failed, service.fileName)
                : service.getString(R.string.recording_saved, outputFile.getName());
        new Handler(Looper.getMainLooper()).post(() -> {
            Toast.makeText(service, message, Toast.LENGTH_LONG).show();
            service.stopSelf();
        });
    }

    private boolean running() {
        // Recording continues only while stopRequested is unset and the current time is before
        // endTimeMillis.
        return !service.stopRequested && System.currentTimeMillis() < endTimeMillis;
    }
}
