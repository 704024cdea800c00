/*
 * Downloads one file over HTTP into its target path on a worker thread, resuming from the bytes
 * already on disk. run wraps transfer, maps exceptions to a DownloadError and always ends with
 * exactly one handler.finished call carrying the final byte counts. Progress with speed and time
 * left goes to handler.progress at most once per progress interval. interrupt may come from
 * another thread at any time: it sets a flag that the copy loop checks and closes the live
 * response so that a blocked read fails.
 */
package unnamed;

import com.belsatec.player.fetch.fetch2.fetch.FetchHandlerImpl;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * Moves one download's bytes from the server into its file on a download thread. It continues a
 * partial file from where it ends, reports progress to the engine every reporting interval, and
 * stops when the engine interrupts it (pause, cancel, delete).
 */
public final class FetchTask implements Runnable {
    public final FetchHandlerImpl handler;
    public final int id;
    public final String url;
    public final String file;
    public long downloaded;
    public long total;
    /**
     * These two fields are volatile because interrupt reads and writes them from another thread
     * while run is working.
     */
    public volatile boolean interrupted;
    public volatile ServerResponse response;

    public FetchTask(FetchHandlerImpl handler, Download download) {
        this.handler = handler;
        this.id = download.id;
        this.url = download.url;
        this.file = download.file;
        this.total = download.total;
    }

    /**
     * Closing the connection ends a read that waits on the network at once.
     */
    public void interrupt() {
        this.interrupted = true;
        ServerResponse current = this.response;
        if (current != null) {
            current.close();
        }
    }

    @Override
    public void run() {
        DownloadError error;
        try {
            error = transfer();
        } catch (SocketTimeoutException e) {
            error = DownloadError.CONNECTION_TIMED_OUT;
        } catch (UnknownHostException e) {
            error = DownloadError.UNKNOWN_HOST;
        } catch (IOException e) {
            // Closing the response in interrupt makes the pending read throw, so an IOException
            // after an interrupt counts as a normal stop rather than an error.
            error = this.interrupted ? DownloadError.NONE : DownloadError.UNKNOWN_IO_ERROR;
        } finally {
            ServerResponse current = this.response;
            if (current != null) {
                current.close();
            }
        }
        this.handler.finished(this, this.downloaded, this.total, error);
    }

    private DownloadError transfer() throws IOException {
        File target = new File(this.file);
        File dir = target.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            return DownloadError.FILE_NOT_CREATED;
        }
        // What is on disk is what a resumed download continues from.
        this.downloaded = target.length();
        // A file already as long as the known total is complete, so no request is made.
        if (this.total > 0L && this.downloaded == this.total) {
            return DownloadError.NONE;
        }
        ServerResponse answer = this.handler.downloader.execute(this.url, this.downloaded);
        this.response = answer;
        // An interrupt that arrived before the response was stored had nothing to close, so the
        // flag is checked again here.
        if (this.interrupted) {
            return DownloadError.NONE;
        }
        if (!answer.isSuccessful()) {
            return answer.code == HttpURLConnection.HTTP_NOT_FOUND
                    ? DownloadError.HTTP_NOT_FOUND : DownloadError.REQUEST_NOT_SUCCESSFUL;
        }
        if (answer.code == HttpURLConnection.HTTP_OK) {
            // The server sent the whole file, so it is written from the start.
            this.downloaded = 0L;
            this.total = answer.contentLength;
        } else if (answer.totalLength > 0L) {
            this.total = answer.totalLength;
        } else if (answer.contentLength >= 0L) {
            this.total = this.downloaded + answer.contentLength;
        }
        try (RandomAccessFileSink sink = new RandomAccessFileSink(new RandomAccessFile(target, "rw"));
             InputStream in = answer.getBody()) {
            // Starting over truncates the old file, so no stale bytes remain past the new end.
            if (this.downloaded == 0L) {
                sink.file.setLength(0L);
            }
            sink.seekTo(this.downloaded);
            byte[] buffer = new byte[16384];
            long interval = this.handler.progressInterval;
            long reportedAt = System.nanoTime() / 1000000L;
            long reportedBytes = this.downloaded;
            int read;
            while (!this.interrupted && (read = in.read(buffer)) != -1) {
                sink.writeBytes(read, buffer);
                this.downloaded += read;
                long now = System.nanoTime() / 1000000L;
                if (now - reportedAt >= interval) {
                    // Speed is in bytes per second and eta in milliseconds. For example, 500000
                    // bytes in 1000 ms gives 500000 B/s, and with 1000000 bytes left the eta is
                    // 2000. The eta is -1 when the total or the speed is unknown.
                    long speed = (this.downloaded - reportedBytes) * 1000L / (now - reportedAt);
                    long eta = this.total > 0L && speed > 0L ? (this.total - this.downloaded) * 1000L / speed : -1L;
                    this.handler.progress(this, this.downloaded, this.total, eta, speed);
                    reportedAt = now;
                    reportedBytes = this.downloaded;
                }
            }
            sink.flush();
        }
        // An interrupted download keeps its partial file, which the next run continues from.
        if (this.interrupted) {
            return DownloadError.NONE;
        }
        if (this.total > 0L && this.downloaded != this.total) {
            // The connection ended before the whole file came.
            return DownloadError.UNKNOWN_IO_ERROR;
        }
        // When the server gave no length, the bytes received become the total.
        if (this.total < 0L) {
            this.total = this.downloaded;
        }
        return this.downloaded == 0L ? DownloadError.EMPTY_RESPONSE_FROM_SERVER : DownloadError.NONE;
    }
}
