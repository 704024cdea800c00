// Stand-in for Firebase Remote Config's info (com.google.firebase:firebase-config, not served).
package com.google.firebase.remoteconfig;

/** The settings in use when the info was taken. */
public class FirebaseRemoteConfigInfo {

    /**
     * This is a plain field; Firebase's info also reports the fetch time and the last fetch
     * status.
     */
    public final FirebaseRemoteConfigSettings configSettings;

    FirebaseRemoteConfigInfo(FirebaseRemoteConfigSettings configSettings) {
        this.configSettings = configSettings;
    }
}
