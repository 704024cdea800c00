/*
 * Process-wide wrapper over the "app_settings" preference file; getInstance builds the single
 * instance on its first call and returns it afterwards. Each setter writes one key through its own
 * editor with apply(), so the disk write happens in the background while later reads through prefs
 * see the value at once. The decoder-mode and debug-overlay getters put a user key over a
 * "remote_" key over a fixed default.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.TimeZone;

/**
 * Player and app settings: user agent, chosen player per content type, stream formats, decoder
 * modes, sorts, EPG time shift and the automation switches. Callers that write a key themselves
 * open {@link #editor} on {@link #prefs}.
 */
public final class SharedPrefsProvider {
    public static SharedPrefsProvider instance;

    public final SharedPreferences prefs;
    /**
     * Left null here; nothing in this class opens or commits it.
     */
    public SharedPreferences.Editor editor;

    private SharedPrefsProvider(Context context) {
        this.prefs = context.getSharedPreferences("app_settings", Context.MODE_PRIVATE);
    }

    /**
     * synchronized so two threads racing on the first call cannot create two instances.
     */
    public static synchronized SharedPrefsProvider getInstance(Context context) {
        if (instance == null) {
            // The application context keeps a short-lived activity out of the static field; the
            // passed context is used only when it has none.
            Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            instance = new SharedPrefsProvider(app);
        }
        return instance;
    }

    /** The time zone of the panel's EPG: the provider's zone from the last login. */
    public static TimeZone getEpgTimeZone(Context context) {
        // Reads PrefsHolder's store, not app_settings; a missing key gives UTC, and an ID TimeZone
        // does not recognise gives GMT.
        return TimeZone.getTimeZone(PrefsHolder.getInstance(context).prefs.getString("timezone", "UTC"));
    }

    private void put(String key, String value) {
        // Each call opens a fresh editor, so several setters in a row make separate writes.
        prefs.edit().putString(key, value).apply();
    }

    private void put(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public String getUserAgent() {
        return prefs.getString("userAgent", "");
    }

    public void setUserAgent(String userAgent) {
        put("userAgent", userAgent);
    }

    public void setConfiguredUserAgent(String userAgent) {
        put("configuredUserAgent", userAgent);
    }

    public void setAppLanguage(String language) {
        put("app_language", language);
    }

    public void setPath(String path) {
        put("path", path);
    }

    public void setLiveValue(String player) {
        put("liveValue", player);
    }

    public void setMovieValue(String player) {
        put("movieValue", player);
    }

    public void setSeriesValue(String player) {
        put("seriesValue", player);
    }

    public void setRecordingValue(String player) {
        put("recordingValue", player);
    }

    public void setEpgValue(String player) {
        put("epgValue", player);
    }

    public void setStreamFormat(String format) {
        put("StreamFormat", format);
    }

    public void setEpgTimezoneMode(String mode) {
        put("epgTimezoneMode", mode);
    }

    public void setTimeShiftEpg(String hours) {
        put("setTimeShiftEPG", hours);
    }

    public void setTimeLineEpg(String category) {
        put("timeLineEPG", category);
    }

    /**
     * Always writes "12h"; this class has no setter for "24h".
     */
    public void setTwelveHourFormat() {
        put("clockFormat", "12h");
    }

    public void setAutomationLive(String enabled) {
        put("automationLive", enabled);
    }

    public void setExpiredTime(long time) {
        put("expiredTime", time);
    }

    public void setAutomationEpg(String enabled) {
        put("automationEPG", enabled);
    }

    public void setExpiredTimeEpg(long time) {
        put("expiredTimeEpg", time);
    }

    public void setLiveSort(String sort) {
        put("liveSort", sort);
    }

    public void setMovieSort(String sort) {
        put("movieSort", sort);
    }

    public void setSeriesSort(String sort) {
        put("seriesSort", sort);
    }

    public void setEpisodeSort(String sort) {
        put("episodeSort", sort);
    }

    /**
     * Removing the key lets readers fall back to their own default.
     */
    public void resetSeriesCatSort() {
        prefs.edit().remove("seriesCatSort").apply();
    }

    public void resetSeasonSort() {
        prefs.edit().remove("seasonSort").apply();
    }

    /** The live decoder mode: the user's choice, else the config's, else "auto". */
    public String getVideoDecoderMode() {
        // The inner lookup supplies the default: with no user key and a remote value of "hw" the
        // result is "hw"; with neither key it is "auto".
        return prefs.getString("videoDecoderMode", prefs.getString("remote_videoDecoderMode", "auto"));
    }

    public void setVideoDecoderMode(String mode) {
        put("videoDecoderMode", mode);
    }

    public String getVodVideoDecoderMode() {
        return prefs.getString("videoDecoderMode_vod", prefs.getString("remote_videoDecoderMode_vod", "auto"));
    }

    public void setVodVideoDecoderMode(String mode) {
        put("videoDecoderMode_vod", mode);
    }

    /**
     * Same layering as the decoder modes: user flag, then remote flag, then false.
     */
    public boolean isDebugOverlay() {
        return prefs.getBoolean("playerDebugOverlay", prefs.getBoolean("remote_playerDebugOverlay", false));
    }
}
