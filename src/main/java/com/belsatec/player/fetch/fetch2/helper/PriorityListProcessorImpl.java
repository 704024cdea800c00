package com.belsatec.player.fetch.fetch2.helper;

import com.belsatec.player.fetch.fetch2.fetch.FetchHandlerImpl;
import com.tonyodev.fetch2.database.DownloadInfo;

import unnamed.DownloadStatus;

/**
 * Starts queued downloads, oldest first, while fewer than the concurrent limit are running.
 */
public final class PriorityListProcessorImpl {
    public final FetchHandlerImpl handler;
    public final int concurrentLimit;

    public PriorityListProcessorImpl(FetchHandlerImpl handler, int concurrentLimit) {
        this.handler = handler;
        this.concurrentLimit = concurrentLimit;
    }

    /**
     * One pass over the queue; runs on the engine's thread after every change.
     */
    public static void t(PriorityListProcessorImpl processor) {
        FetchHandlerImpl handler = processor.handler;
        // The list is in insertion order, which is why the oldest queued download goes first.
        for (DownloadInfo info : handler.downloads) {
            // Checked before each entry because start grows active. With a limit of 2 and one
            // running, one more starts and the loop returns at the next entry.
            if (handler.active.size() >= processor.concurrentLimit) {
                return;
            }
            // A task that was just paused may still be closing; its download waits for it.
            if (info.status == DownloadStatus.QUEUED && !handler.active.containsKey(info.id)) {
                handler.start(info);
            }
        }
    }
}
