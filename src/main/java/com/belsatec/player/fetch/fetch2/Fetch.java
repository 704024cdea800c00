package com.belsatec.player.fetch.fetch2;

import com.belsatec.player.fetch.fetch2.fetch.FetchImpl;

import unnamed.DownloadRequest;
import unnamed.FetchImpl2;

/**
 * The app's download client. Every call returns at once; the work runs on the engine's thread and
 * results come back on the main thread.
 */
public interface Fetch {

    /**
     * Queues a download; func gets the request once it is queued, func2 a DownloadError if it
     * could not be. Either may be null.
     */
    Fetch enqueue(DownloadRequest request, FetchImpl2 func, FetchImpl2 func2);

    /**
     * func gets a List of Download copies, oldest first.
     */
    Fetch getDownloads(FetchImpl2 func);

    /**
     * The listener is added on the engine's thread, so it takes effect only after calls queued
     * before it.
     */
    Fetch addListener(FetchListener listener);

    Fetch removeListener(FetchListener listener);

    Fetch pause(int id);

    Fetch resume(int id);

    /**
     * Queues a failed or cancelled download again; it continues from what is on disk.
     */
    Fetch retry(int id);

    /**
     * Stops a download and keeps it as cancelled, with its partial file.
     */
    Fetch cancel(int id);

    /**
     * Stops a download, forgets it and deletes its file.
     */
    Fetch delete(int id);

    final class Impl {
        private static Fetch instance;

        private Impl() {
        }

        /**
         * One engine serves the whole process: the first call builds it from its configuration
         * and later calls get the same one.
         */
        public static synchronized Fetch getInstance(FetchConfiguration configuration) {
            // Only the first configuration is used; the one passed on any later call is ignored.
            if (instance == null) {
                instance = new FetchImpl(configuration);
            }
            return instance;
        }
    }
}
