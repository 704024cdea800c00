package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import java.util.Set;

/**
 * The app's saved configuration: panel base URL and its candidates, branding, login-screen and
 * parental switches, VPN detection and TMDB/OpenSubtitles keys, as stored from the remote config.
 */
public final class AppConfig {
    public static final ConfigFactory provider = new ConfigFactory();

    final Context context;
    public final SharedPreferences prefs;

    AppConfig(Context context) {
        this.context = context;
        // Every config key below lives in this one private preferences file.
        this.prefs = context.getSharedPreferences("app_config", Context.MODE_PRIVATE);
    }

    public String getBaseUrl() {
        return prefs.getString("burl", "");
    }

    public void saveBaseUrl(String url) {
        // Null is stored as an empty string, so readers get "" and not a missing value.
        prefs.edit().putString("burl", url == null ? "" : url).apply();
    }

    public void saveCandidates(String csv) {
        prefs.edit().putString("burl_candidates", csv == null ? "" : csv).apply();
    }

    public String getLogoUrl() {
        return prefs.getString("logo_url", "");
    }

    public String getBackgroundUrl() {
        return prefs.getString("theme_background", "");
    }

    /** 1 for the dark theme, 0 for light. */
    public int getThemeMode() {
        // Only the exact value "dark" gives 1. A missing key counts as dark; any other value
        // counts as light.
        return "dark".equals(prefs.getString("theme_control", "dark")) ? 1 : 0;
    }

    /** True when this device type loads the catalogue category by category ("each"). */
    public boolean isLargeProvider() {
        PackageManager pm = context.getPackageManager();
        // The Leanback or Fire TV feature marks a TV. TV and mobile keep separate settings, and
        // both are off by default.
        boolean tv = pm.hasSystemFeature("android.software.leanback") || pm.hasSystemFeature("amazon.hardware.fire_tv");
        return prefs.getBoolean(tv ? "tv_load_each" : "mob_load_each", false);
    }

    public boolean isDownloadsEnabled() {
        return prefs.getBoolean("allowed_downloads", false);
    }

    public boolean isVpnDetectionEnabled() {
        // On by default when the config has not set it.
        return prefs.getBoolean("vpn_detection_enabled", true);
    }

    public String[] getBlockedPackages() {
        // A missing set gives an empty array, never null.
        return toArray(prefs.getStringSet("blocked_packages", null));
    }

    public String getVpnAlertTitle() {
        return prefs.getString("vpn_alert_title", "");
    }

    public String getVpnAlertMessage() {
        return prefs.getString("vpn_alert_message", "");
    }

    public boolean isHideAdult() {
        return prefs.getBoolean("hide_adult", false);
    }

    /** The locked state stored for categories that match the filter words. */
    public boolean getHiddenCategoryState() {
        return prefs.getBoolean("adult_lock", false);
    }

    public String[] getCategoryFilters() {
        return toArray(prefs.getStringSet("words_lock", null));
    }

    /** The parental password: the config's adult PIN or the one the user saved. */
    public String getPassword() {
        // Read from the main preferences file, not from app_config.
        return context.getSharedPreferences("LPTV_PREF", Context.MODE_PRIVATE).getString("parentalPassword", "");
    }

    /** The user's own key when one is saved, else the key from the config. */
    public String getTmdbApiKey() {
        String userKey = prefs.getString("tmdb_user_key", "");
        // A blank user key counts as none, and a saved key is returned trimmed.
        if (userKey != null && !userKey.trim().isEmpty()) {
            return userKey.trim();
        }
        return prefs.getString("tmdb_firebase_key", "");
    }

    public boolean isTmdbEnabled() {
        // Once the user has set the switch, their choice overrides the config's flag.
        if (prefs.getBoolean("tmdb_user_has_set", false)) {
            return prefs.getBoolean("tmdb_user_enabled", false);
        }
        return prefs.getBoolean("tmdb_firebase_active", false);
    }

    public void setOpenSubtitles(String key, boolean active) {
        // The key and its flag are written in one edit so they always change together.
        prefs.edit().putString("opensubtitles_key", key).putBoolean("opensubtitles_active", active).apply();
    }

    public String getOsLanguage() {
        return prefs.getString("os_language", "");
    }

    private static String[] toArray(Set<String> set) {
        return set == null ? new String[0] : set.toArray(new String[0]);
    }
}
