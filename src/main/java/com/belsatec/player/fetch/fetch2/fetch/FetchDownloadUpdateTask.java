/*
 * Runnable that sends a FetchImpl2 and a Download to one of three static dispatchers, picked by
 * action when it runs.
 */
package com.belsatec.player.fetch.fetch2.fetch;

import unnamed.Download;
import unnamed.FetchImpl2;

public final class FetchDownloadUpdateTask
        implements Runnable {

    public final FetchImpl2 fetchImpl;
    public final Download download;
    public final int action;

    public FetchDownloadUpdateTask(FetchImpl2 fetchImpl, Download download, int action) {
        this.action = action;
        this.fetchImpl = fetchImpl;
        this.download = download;
    }

    @Override
    public final void run() {
        switch (action) {
            // 0 goes to FetchImpl$renameCompletedDownloadFile$1$1, 1 goes to
            // FetchImpl$replaceExtras$1$1, and any other value, such as 2 or -1, goes to
            // FetchImpl$updateRequest$1$1.
            case 0: {
                FetchImpl$renameCompletedDownloadFile$1$1.dispatchDownload(fetchImpl, download);
                break;
            }
            case 1: {
                FetchImpl$replaceExtras$1$1.dispatchDownload(fetchImpl, download);
                break;
            }
            default: {
                FetchImpl$updateRequest$1$1.dispatchDownload(fetchImpl, download);
                break;
            }
        }
    }
}
