/*
 * Runnable that hands a single Download to a static dispatcher chosen by action: 0 calls
 * FetchImpl$getDownload$1$1, and any other value calls FetchImpl$resetAutoRetryAttempts$1$1.
 * Unlike the other tasks here, it holds no FetchImpl2.
 */
package com.belsatec.player.fetch.fetch2.fetch;

import unnamed.Download;

public final class FetchDownloadActionTask
        implements Runnable {

    public final Download download;
    public final int action;

    public FetchDownloadActionTask(int action, Download download) {
        this.action = action;
        this.download = download;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0: {
                FetchImpl$getDownload$1$1.dispatchDownload(download);
                break;
            }
            default: {
                FetchImpl$resetAutoRetryAttempts$1$1.dispatchDownload(download);
                break;
            }
        }
    }
}
