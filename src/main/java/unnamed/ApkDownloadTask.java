/*
 * Downloads an update APK from a URL into an "updates" folder under the app's external files
 * directory, then hands the file to installation, all from the thread that runs this Runnable.
 * Each UI change is posted through the SelfUpdater's main handler as a separate task: progress
 * updates during the copy, an install task on success, or a failure task on error. The shared
 * SelfUpdater cancelled flag is checked after every read, so another thread can stop a download
 * partway through. On any failure the partial file is deleted, and the connection and both streams
 * are released in the finally block.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Build;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;

public final class ApkDownloadTask implements Runnable {
    public final Activity activity;
    public final UpdateCallback callback;
    public final AlertDialog dialog;
    public final SelfUpdater downloader;
    public final String url;
    public final ProgressBar progressBar;
    public final TextView statusText;

    public ApkDownloadTask(SelfUpdater downloader, String url, ProgressBar progressBar,
            TextView statusText, Activity activity, AlertDialog dialog, UpdateCallback callback) {
        this.downloader = downloader;
        this.url = url;
        this.progressBar = progressBar;
        this.statusText = statusText;
        this.activity = activity;
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void run() {
        SelfUpdater selfUpdater = this.downloader;
        String apkUrl = this.url;
        ProgressBar progressBar = this.progressBar;
        TextView statusText = this.statusText;
        Activity activity = this.activity;
        AlertDialog alertDialog = this.dialog;
        UpdateCallback updateCallback = this.callback;

        HttpURLConnection connection = null;
        InputStream input = null;
        java.io.FileOutputStream output = null;
        File apkFile = null;
        try {
            // Prepare the updates directory
            File updatesDir = new File(selfUpdater.appContext.getExternalFilesDir(null), "updates");
            // The result of mkdirs is ignored; if the folder cannot be created, opening the
            // FileOutputStream later throws, and that exception goes to the generic failure
            // branch.
            if (!updatesDir.exists()) {
                updatesDir.mkdirs();
            }
            apkFile = new File(updatesDir, "update.apk");
            // The old file is deleted before connecting, so a request that fails leaves no stale
            // update.apk behind.
            if (apkFile.exists()) {
                apkFile.delete();
            }

            // Connect
            connection = SelfUpdater.openFollowingRedirects(apkUrl);
            final int responseCode = connection.getResponseCode();
            // A non-2xx status goes to the generic catch and is reported through
            // UpdateFailureTask, just like an I/O error.
            if (responseCode < 200 || responseCode >= 300) {
                throw new Exception("HTTP " + responseCode);
            }

            long contentLength = 0;
            // getContentLengthLong only exists from API 24 and can report sizes above the int
            // range; older devices use only the int value.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                try {
                    contentLength = connection.getContentLengthLong();
                } catch (Throwable ignored) {
                    // fall back to the int-sized length below
                }
            }
            // A length of 0 or -1 means the size is unknown, so progress is shown as a byte count
            // instead of a percentage.
            if (contentLength <= 0) {
                contentLength = connection.getContentLength();
            }

            input = connection.getInputStream();
            output = new java.io.FileOutputStream(apkFile);

            final byte[] buffer = new byte[65536];
            long downloaded = 0;
            int lastReportedPercent = -1;
            long lastStatusTime = 0;
            int bytesRead;
            while ((bytesRead = input.read(buffer)) != -1) {
                // Cancelling throws InterruptedException, which the generic catch handles; that
                // branch reads the flag again to report a cancel rather than an error.
                if (selfUpdater.cancelled) {
                    throw new InterruptedException("cancelled");
                }
                output.write(buffer, 0, bytesRead);
                downloaded += bytesRead;

                if (contentLength > 0) {
                    // The multiplication uses long arithmetic, so large files don't overflow. For
                    // example, 32768 of 65536 bytes gives 50. A task is posted only when the
                    // percentage changes, which caps the posts at about 101.
                    final int percent = (int) (downloaded * 100 / contentLength);
                    if (percent != lastReportedPercent) {
                        lastReportedPercent = percent;
                        selfUpdater.mainHandler.post(
                                new ProgressUpdate(percent, 1, progressBar, statusText, activity));
                    }
                } else {
                    final long now = System.currentTimeMillis();
                    // When the total is unknown, byte-count updates are throttled to at most one
                    // every 250 ms.
                    if (now - lastStatusTime >= 250) {
                        lastStatusTime = now;
                        final String sizeText = SelfUpdater.formatSize(downloaded);
                        selfUpdater.mainHandler.post(
                                new TaskRunnable(progressBar, statusText, activity, sizeText));
                    }
                }
            }
            // The file is closed before it is checked, so all bytes are on disk. Setting output to
            // null stops the finally block from closing it again.
            output.flush();
            output.close();
            output = null;

            // Guard against a "successful" download that is not an APK.
            if (!SelfUpdater.isZipFile(apkFile)) {
                Log.w("SelfUpdater", "URL did not serve an APK (got " + apkFile.length()
                        + " bytes of something else): " + apkUrl);
                throw new AppException();
            }

            selfUpdater.mainHandler.post(
                    new InstallTask(selfUpdater, alertDialog, updateCallback,
                            activity, apkFile));

        } catch (AppException e) {
            // This branch deletes the file and then posts a TaskRunnable with code 9 instead of
            // UpdateFailureTask.
            if (apkFile != null) {
                try { if (apkFile.exists()) apkFile.delete(); } catch (Exception ignored) { }
            }
            TaskRunnable c = new TaskRunnable(selfUpdater, alertDialog, activity, updateCallback, 9);
            selfUpdater.mainHandler.post(c);
        } catch (Exception e) {
            Log.e("SelfUpdater", "Update download failed: " + e.getMessage());
            // The flag is read before posting, so the failure task gets the cancel state as it was
            // at the moment of failure.
            boolean wasCancelled = selfUpdater.cancelled;
            if (apkFile != null) {
                try { if (apkFile.exists()) apkFile.delete(); } catch (Exception ignored) { }
            }
            selfUpdater.mainHandler.post(
                    new UpdateFailureTask(selfUpdater, alertDialog, wasCancelled, activity,
                            updateCallback, 0));
        } finally {
            SelfUpdater.closeQuietly(output);
            SelfUpdater.closeQuietly(input);
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
