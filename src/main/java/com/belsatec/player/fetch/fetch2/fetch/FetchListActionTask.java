/*
 * Runnable that forwards a FetchImpl2 and a raw List to a static dispatchList method, choosing
 * among nineteen FetchImpl$...$1$1 classes by an integer action fixed at construction. Its codes
 * are numbered independently of FetchRequestActionTask, so the same number reaches different
 * targets in the two classes.
 */
package com.belsatec.player.fetch.fetch2.fetch;

import java.util.List;

import unnamed.FetchImpl2;

public final class FetchListActionTask
        implements Runnable {

    public final FetchImpl2 fetchImpl;
    /**
     * Raw List, so the element type is not checked here; each dispatcher receives it as given.
     */
    public final List items;
    public final int action;

    /**
     * Arguments come in the order action, items, fetchImpl, unlike FetchRequestActionTask, which
     * takes the FetchImpl2 first.
     */
    public FetchListActionTask(int action, List items, FetchImpl2 fetchImpl) {
        this.action = action;
        this.fetchImpl = fetchImpl;
        this.items = items;
    }

    @Override
    public final void run() {
        // Codes 0 to 17 each have their own target; any other value, such as 18 or -1, falls
        // through to the retry dispatcher in the default branch.
        switch (action) {
            case 0: {
                FetchImpl$addCompletedDownloads$1$1.dispatchList(fetchImpl, items);
                break;
            }
            case 1: {
                FetchImpl$enqueueRequest$1$1.dispatchList(fetchImpl, items);
                break;
            }
            case 2: {
                FetchImpl$executeCancelAction$1$1.dispatchList(fetchImpl, items);
                break;
            }
            case 3: {
                FetchImpl$executeDeleteAction$1$1.dispatchList(fetchImpl, items);
                break;
            }
            case 4: {
                FetchImpl$executeRemoveAction$1$1.dispatchList(fetchImpl, items);
                break;
            }
            case 5: {
                FetchImpl$getAllGroupIds$1$1.dispatchList(fetchImpl, items);
                break;
            }
            case 6: {
                FetchImpl$getDownloadBlocks$1$1.dispatchList(fetchImpl, items);
                break;
            }
            // Codes 7 and 8 both reach getDownloads classes but different ones ($1$1 and $2$1);
            // codes 13 and 14 split getDownloadsWithStatus the same way, so each number must stay
            // paired with its own class.
            case 7: {
                FetchImpl$getDownloads$1$1.dispatchList(fetchImpl, items);
                break;
            }
            case 8: {
                FetchImpl$getDownloads$2$1.dispatchList(fetchImpl, items);
                break;
            }
            case 9: {
                FetchImpl$getDownloadsByRequestIdentifier$1$1.dispatchList(fetchImpl, items);
                break;
            }
            case 10: {
                FetchImpl$getDownloadsByTag$1$1.dispatchList(fetchImpl, items);
                break;
            }
            case 11: {
                FetchImpl$getDownloadsInGroup$1$1.dispatchList(fetchImpl, items);
                break;
            }
            case 12: {
                FetchImpl$getDownloadsInGroupWithStatus$1$1.dispatchList(fetchImpl, items);
                break;
            }
            case 13: {
                FetchImpl$getDownloadsWithStatus$1$1.dispatchList(fetchImpl, items);
                break;
            }
            case 14: {
                FetchImpl$getDownloadsWithStatus$2$1.dispatchList(fetchImpl, items);
                break;
            }
            case 15: {
                FetchImpl$getFetchFileServerCatalog$1$1.dispatchList(fetchImpl, items);
                break;
            }
            case 16: {
                FetchImpl$pauseDownloads$1$1.dispatchList(fetchImpl, items);
                break;
            }
            case 17: {
                FetchImpl$resumeDownloads$1$1.dispatchList(fetchImpl, items);
                break;
            }
            default: {
                FetchImpl$retry$1$1.dispatchList(fetchImpl, items);
                break;
            }
        }
    }
}
