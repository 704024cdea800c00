/*
 * Runnable carrying an untyped argument whose real type depends on action: 0 expects a FetchGroup,
 * and any other value expects a ServerResponse.
 */
package com.belsatec.player.fetch.fetch2.fetch;

import unnamed.FetchGroup;
import unnamed.FetchImpl2;
import unnamed.ServerResponse;

public final class FetchGroupResponseTask
        implements Runnable {

    public final FetchImpl2 fetchImpl;
    /**
     * Typed as Object, so a mismatch with action is not caught at construction; a non-null
     * argument of the wrong type makes the cast in run throw ClassCastException instead.
     */
    public final Object argument;
    public final int action;

    public FetchGroupResponseTask(FetchImpl2 fetchImpl, Object argument, int action) {
        this.action = action;
        this.fetchImpl = fetchImpl;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0: {
                FetchImpl$getFetchGroup$1$1.dispatchGroup(fetchImpl, (FetchGroup) argument);
                break;
            }
            default: {
                FetchImpl$getServerResponse$1$1.dispatchResponse(fetchImpl, (ServerResponse) argument);
                break;
            }
        }
    }
}
