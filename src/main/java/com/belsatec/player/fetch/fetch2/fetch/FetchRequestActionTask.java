/*
 * Runnable that passes a FetchImpl2 and one DownloadRequest to a static dispatchRequest method on
 * one of seventeen FetchImpl$...$1$1 classes, picked by action in run. Many targets share names
 * with those in FetchListActionTask but sit under different codes. For example, 5 means freeze
 * here but getAllGroupIds in the list task, and 9 means pauseDownloads here but
 * getDownloadsByRequestIdentifier there.
 */
package com.belsatec.player.fetch.fetch2.fetch;

import unnamed.DownloadRequest;
import unnamed.FetchImpl2;

public final class FetchRequestActionTask
        implements Runnable {

    public final FetchImpl2 fetchImpl;
    public final DownloadRequest request;
    public final int action;

    /**
     * Unlike FetchListActionTask, this constructor takes the FetchImpl2 first and the action last.
     */
    public FetchRequestActionTask(FetchImpl2 fetchImpl, DownloadRequest request, int action) {
        this.action = action;
        this.fetchImpl = fetchImpl;
        this.request = request;
    }

    @Override
    public final void run() {
        // Codes 0 to 15 are matched explicitly; 16 and every other value, negatives included, go
        // to FetchImpl$updateRequest$1$1.
        switch (action) {
            case 0: {
                FetchImpl$addCompletedDownloads$1$1.dispatchRequest(fetchImpl, request);
                break;
            }
            case 1: {
                FetchImpl$enqueueRequest$1$1.dispatchRequest(fetchImpl, request);
                break;
            }
            case 2: {
                FetchImpl$executeCancelAction$1$1.dispatchRequest(fetchImpl, request);
                break;
            }
            case 3: {
                FetchImpl$executeDeleteAction$1$1.dispatchRequest(fetchImpl, request);
                break;
            }
            case 4: {
                FetchImpl$executeRemoveAction$1$1.dispatchRequest(fetchImpl, request);
                break;
            }
            // Codes 5 and 15 reach the freeze and unfreeze classes, the same pair that
            // FetchFreezeTask reaches with 0 and any other code, but here through dispatchRequest
            // with a request instead of dispatch.
            case 5: {
                FetchImpl$freeze$1$1.dispatchRequest(fetchImpl, request);
                break;
            }
            case 6: {
                FetchImpl$getContentLengthForRequest$1$1.dispatchRequest(fetchImpl, request);
                break;
            }
            case 7: {
                FetchImpl$getFetchFileServerCatalog$1$1.dispatchRequest(fetchImpl, request);
                break;
            }
            case 8: {
                FetchImpl$getServerResponse$1$1.dispatchRequest(fetchImpl, request);
                break;
            }
            case 9: {
                FetchImpl$pauseDownloads$1$1.dispatchRequest(fetchImpl, request);
                break;
            }
            case 10: {
                FetchImpl$renameCompletedDownloadFile$1$1.dispatchRequest(fetchImpl, request);
                break;
            }
            case 11: {
                FetchImpl$replaceExtras$1$1.dispatchRequest(fetchImpl, request);
                break;
            }
            case 12: {
                FetchImpl$resetAutoRetryAttempts$1$1.dispatchRequest(fetchImpl, request);
                break;
            }
            case 13: {
                FetchImpl$resumeDownloads$1$1.dispatchRequest(fetchImpl, request);
                break;
            }
            case 14: {
                FetchImpl$retry$1$1.dispatchRequest(fetchImpl, request);
                break;
            }
            case 15: {
                FetchImpl$unfreeze$1$1.dispatchRequest(fetchImpl, request);
                break;
            }
            default: {
                FetchImpl$updateRequest$1$1.dispatchRequest(fetchImpl, request);
                break;
            }
        }
    }
}
