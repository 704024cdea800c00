// Stand-in for Firebase Remote Config's fetch handler (com.google.firebase:firebase-config, not served): every fetch fails.
package com.google.firebase.remoteconfig.internal;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseException;

/** There is no config backend here, so a fetch completes with an exception. */
public class ConfigFetchHandler {

    public Task<FetchResponse> fetch() {
        return Tasks.forException(new FirebaseException("Remote config is not available: no config backend"));
    }

    /** The answer of a fetch; none is ever produced here. */
    public static class FetchResponse {
    }
}
