/*
 * Runnable that passes a FetchImpl2 and a request list to one of two static methods on
 * FetchImpl$getContentLengthForRequests$1$1, chosen by the action code fixed at construction.
 */
package com.belsatec.player.fetch.fetch2.fetch;

import java.util.ArrayList;

import unnamed.FetchImpl2;

public final class FetchContentLengthTask
        implements Runnable {

    public final FetchImpl2 fetchImpl;
    public final ArrayList requests;
    public final int action;

    public FetchContentLengthTask(FetchImpl2 fetchImpl, ArrayList requests, int action) {
        this.action = action;
        this.fetchImpl = fetchImpl;
        this.requests = requests;
    }

    @Override
    public final void run() {
        switch (action) {
            // Code 0 calls dispatchList; every other value, negatives included, goes to
            // dispatchOtherList.
            case 0: {
                FetchImpl$getContentLengthForRequests$1$1.dispatchList(fetchImpl, requests);
                break;
            }
            default: {
                FetchImpl$getContentLengthForRequests$1$1.dispatchOtherList(fetchImpl, requests);
                break;
            }
        }
    }
}
