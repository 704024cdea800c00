/*
 * Started service that records a stream to a file for a fixed number of minutes. onStartCommand
 * reads the stream URL, file name and duration from the intent, stores the active recording in the
 * "recording_state" preferences, builds the output file under the configured save path and hands
 * the URL and end time to a RecordingTask on a new thread. onDestroy raises stopRequested, waits
 * up to two seconds for that thread and then clears the stored state.
 */
package com.belsatec.player.RecordingService;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.widget.Toast;

import com.belsatec.player.R;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;

import unnamed.RecordingTask;
import unnamed.SharedPrefsProvider;

public class RecordService extends Service {

    public static final int FLAG_NONE = 0;

    public int     durationMin;
    public long    startTimeMillis;
    public String  fileName;
    public File    outputFile;
    /**
     * Declared volatile so the write made in onDestroy is visible to other threads that read this
     * field.
     */
    public volatile boolean stopRequested = false;
    public Thread  recordingThread;

    // Closes the given resource, ignoring any I/O error
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try { closeable.close(); } catch (IOException ignored) {}
        }
    }

    // ─── Lifecycle ──────────────────────────────────────────────────────────

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent gives nothing to record, so the service stops at once.
        if (intent == null) { stopSelf(); return START_NOT_STICKY; }

        String streamUrl  = intent.getStringExtra("stream_url");
        fileName          = intent.getStringExtra("file_name");
        String durationStr = intent.getStringExtra("duration_min");

        // Defaults to 60 minutes when the extra is missing or is not a whole number; "90 " is
        // trimmed and parsed as 90.
        int parsedDuration = 60;
        try { if (durationStr != null) parsedDuration = Integer.parseInt(durationStr.trim()); }
        catch (NumberFormatException ignored) {}
        durationMin = parsedDuration;

        // This check runs after parsing, so durationMin is already set even when the request is
        // rejected.
        if (streamUrl == null || streamUrl.isEmpty()
                || fileName == null || fileName.isEmpty()) {
            Toast.makeText(this, getString(R.string.recording_invalid_params), Toast.LENGTH_LONG).show();
            stopSelf();
            return START_NOT_STICKY;
        }

        startTimeMillis = System.currentTimeMillis();

        // Persist the active recording state
        getSharedPreferences("recording_state", MODE_PRIVATE).edit()
                .putString("active_file",         fileName)
                .putLong(  "active_start",        startTimeMillis)
                .putInt(   "active_duration_min", durationMin)
                .apply();

        // The long cast keeps the product from overflowing int; for example, 40000 minutes times
        // 60000 is 2,400,000,000 ms, which is above Integer.MAX_VALUE.
        long endTimeMillis = startTimeMillis + (long) durationMin * 60 * 1000;

        String savePath = SharedPrefsProvider.getInstance(this).prefs
                .getString("path", "/storage/emulated/0/Movies");

        // Names ending in .ts or .mp4, in any letter case, are kept as given; anything else gets
        // ".ts" appended, so "news" becomes "news.ts".
        String outName = fileName.toLowerCase().endsWith(".ts")
                || fileName.toLowerCase().endsWith(".mp4")
                ? fileName : fileName + ".ts";
        outputFile = new File(savePath, outName);

        Toast.makeText(this, getString(R.string.recording_starting_service), Toast.LENGTH_SHORT).show();

        recordingThread = new Thread(
                new RecordingTask(this, streamUrl, endTimeMillis),
                "RecordingDownloader"
        );
        recordingThread.start();

        return START_NOT_STICKY;
    }

    @Override
    public final void onDestroy() {
        stopRequested = true;
        if (recordingThread != null && recordingThread.isAlive()) {
            // The join is bounded to two seconds, so destruction continues even if the thread is
            // still running; an interrupt simply ends the wait.
            try { recordingThread.join(2000); } catch (InterruptedException ignored) {}
        }
        getSharedPreferences("recording_state", MODE_PRIVATE).edit()
                .remove("active_file")
                .remove("active_start")
                .remove("active_duration_min")
                .apply();
        super.onDestroy();
    }

    @Override
    public final IBinder onBind(Intent intent) { return null; }
}
