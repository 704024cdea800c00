/*
 * Wraps the private login_info preferences in a lazily created, process-wide instance.
 * saveLoginInfo writes every account and server field in one edit, setLoggedIn stores a single
 * flag, and clear removes all keys, credentials included. Writes use apply, so they return before
 * the data reaches disk.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/** The signed-in account: credentials and the user_info/server_info fields of the last login. */
public final class PrefsHolder {
    public static PrefsHolder instance;

    public final SharedPreferences prefs;

    private PrefsHolder(Context context) {
        this.prefs = context.getSharedPreferences("login_info", Context.MODE_PRIVATE);
    }

    public static synchronized PrefsHolder getInstance(Context context) {
        if (instance == null) {
            // Prefers the application context, so the long-lived instance does not keep an
            // activity; the given context is used only when that is null.
            Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            instance = new PrefsHolder(app);
        }
        return instance;
    }

    public void saveLoginInfo(String username, String password, String message, String auth, String status,
                              String expDate, String isTrial, String activeCons, String createdAt,
                              String maxConnections, String url, String port, String httpsPort,
                              String serverProtocol, String rtmpPort, String timezone, String timestampNow,
                              String timeNow) {
        // All eighteen strings go into one editor and are applied together; a null value removes
        // its key instead of storing it.
        prefs.edit()
                .putString("username", username)
                .putString("password", password)
                .putString("message", message)
                .putString("auth", auth)
                .putString("status", status)
                .putString("exp_date", expDate)
                .putString("is_trial", isTrial)
                .putString("active_cons", activeCons)
                .putString("created_at", createdAt)
                .putString("max_connections", maxConnections)
                .putString("url", url)
                .putString("port", port)
                .putString("https_port", httpsPort)
                .putString("server_protocol", serverProtocol)
                .putString("rtmp_port", rtmpPort)
                .putString("timezone", timezone)
                .putString("timestamp_now", timestampNow)
                .putString("time_now", timeNow)
                .apply();
    }

    public void setLoggedIn(Boolean loggedIn) {
        // loggedIn must not be null, since it is unboxed for putBoolean.
        prefs.edit().putBoolean("isActivationCode", loggedIn).apply();
    }

    public void clear() {
        prefs.edit().clear().apply();
    }
}
