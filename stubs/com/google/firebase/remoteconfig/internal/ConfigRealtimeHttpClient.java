// Stand-in for Firebase Remote Config's realtime client (com.google.firebase:firebase-config, not served): no stream opens.
package com.google.firebase.remoteconfig.internal;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseException;

import java.net.HttpURLConnection;

/** There is no realtime config server here, so a connection attempt completes with an exception. */
public class ConfigRealtimeHttpClient {

    public Task<HttpURLConnection> createRealtimeConnection() {
        return Tasks.forException(new FirebaseException("Realtime config is not available: no config backend"));
    }
}
