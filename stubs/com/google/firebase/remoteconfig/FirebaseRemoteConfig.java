// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config, not served): fetch always fails, getters give the defaults.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;

import java.util.HashMap;
import java.util.Map;

/**
 * Remote config with no config project behind it: nothing is ever fetched or activated, so every
 * value comes from the defaults the app sets.
 */
public class FirebaseRemoteConfig {

    private static FirebaseRemoteConfig instance;

    private final ConfigFetchHandler fetchHandler = new ConfigFetchHandler();
    private final Map<String, Object> defaults = new HashMap<>();
    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings configSettings) {
        settings = configSettings;
        return Tasks.forResult(null);
    }

    public Task<Void> setDefaultsAsync(Map<String, Object> defaultsMap) {
        defaults.clear();
        defaults.putAll(defaultsMap);
        return Tasks.forResult(null);
    }

    /** Fails with the fetch handler's error; no config is fetched. */
    public Task<Void> fetch(long minimumFetchIntervalInSeconds) {
        // The interval is ignored and the task always fails. Firebase skips a fetch within the
        // interval and serves cached values.
        return fetchHandler.fetch().onSuccessTask(Runnable::run, response -> Tasks.forResult(null));
    }

    /** Nothing was fetched, so there is nothing to activate: completes with false. */
    public Task<Boolean> activate() {
        return Tasks.forResult(false);
    }

    public String getString(String key) {
        Object value = defaults.get(key);
        return value == null ? "" : String.valueOf(value);
    }

    public FirebaseRemoteConfigInfo getInfo() {
        return new FirebaseRemoteConfigInfo(settings);
    }

    /** Drops the defaults and settings that were set. */
    public Task<Void> reset() {
        defaults.clear();
        settings = new FirebaseRemoteConfigSettings.Builder().build();
        return Tasks.forResult(null);
    }
}
