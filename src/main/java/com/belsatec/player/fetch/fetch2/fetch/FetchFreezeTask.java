/*
 * Runnable that passes a FetchImpl2 to FetchImpl$freeze$1$1 when action is 0 and to
 * FetchImpl$unfreeze$1$1 for any other action; the constructor takes the action first.
 */
package com.belsatec.player.fetch.fetch2.fetch;

import unnamed.FetchImpl2;

public final class FetchFreezeTask
        implements Runnable {

    public final FetchImpl2 fetchImpl;
    public final int action;

    public FetchFreezeTask(int action, FetchImpl2 fetchImpl) {
        this.action = action;
        this.fetchImpl = fetchImpl;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0: {
                FetchImpl$freeze$1$1.dispatch(fetchImpl);
                break;
            }
            default: {
                FetchImpl$unfreeze$1$1.dispatch(fetchImpl);
                break;
            }
        }
    }
}
