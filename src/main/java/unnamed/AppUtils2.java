/*
 * Holds app-wide static state that screens share, such as the Fetch instance, a raw cache map, the
 * loaded AllData, the selected category, the search query and several status flags, plus static
 * helpers. The helpers localize and match category names, detect TV devices, and build a device id
 * from the Wi-Fi MAC or ANDROID_ID, which is cached in deviceId. getMacAppParams and
 * getMacAppQuery put that id into URL query text, so they reuse the same cached value. Other
 * helpers mask credentials in stream URLs for logs, choose a clock format, URL-encode values and
 * shorten text for messages. The class is abstract and has only static members, so callers use it
 * without creating an instance.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;

import androidx.fragment.app.FragmentActivity;

import com.belsatec.player.GetterSetter.AllData;
import com.belsatec.player.GetterSetter.FeedbackReason;
import com.belsatec.player.R;
import com.belsatec.player.fetch.fetch2.Fetch;

import java.io.UnsupportedEncodingException;
import java.net.NetworkInterface;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

public abstract class AppUtils2 {
    public static Fetch fetch;
    public static HashMap cache = new HashMap<>();
    public static AllData allData = new AllData();
    public static String selectedCategory = "default";
    
    /**
     * This list is never filled here; the three reason-list constants below hold the actual
     * reasons.
     */
    public static final ArrayList feedbackReasonsList = new ArrayList<>();
    public static String searchQuery = "";
    
    public static final float DEFAULT_TEXT_SIZE = 20.0f;
    public static boolean loading = false;
    public static boolean autoHideWhenPaused = false;
    /**
     * These five flags are volatile, so a write on one thread is seen by reads on other threads
     * without locking; the flags declared above them are plain fields.
     */
    public static volatile boolean refreshing = false;
    public static volatile boolean syncing = false;
    public static volatile boolean paused = false;
    public static volatile boolean dirty = false;
    public static volatile boolean busy = false;
    public static androidx.fragment.app.FragmentManager dialogManager = null;
    public static boolean sessionLoaded = false;
    public static boolean cancelableDialogs = false;
    /**
     * Ids of downloads whose delete was requested from a downloads list.
     */
    public static final HashSet<Integer> deletePositions = new HashSet<>();

    public static final ArrayList<FeedbackReason> seriesFeedbackReasons;
    public static final ArrayList<FeedbackReason> movieFeedbackReasons;
    public static final ArrayList<FeedbackReason> channelFeedbackReasons;

    /**
     * Null means the id has not been computed yet. An empty string is also a cached result, so
     * getDeviceId does not retry after it has failed once.
     */
    public static String deviceId = null;

    static {
        // The three lists are built once when the class loads. Their codes repeat across lists
        // ("not_working", "wrong_output", "other") with labels that depend on the content type.
        // The final fields fix the references only, and the ArrayLists can still be changed.
        ArrayList<FeedbackReason> series = new ArrayList<>();
        series.add(new FeedbackReason("Episode Not Working", "not_working", R.drawable.down));
        series.add(new FeedbackReason("Wrong Episode Output", "wrong_output", R.drawable.wrong_output));
        series.add(new FeedbackReason("Wrong Language", "wrong_language", R.drawable.wrong_lang));
        series.add(new FeedbackReason("Wrong Series Poster", "wrong_poster", R.drawable.wrong_poster));
        series.add(new FeedbackReason("Something else", "other", R.drawable.others));
        seriesFeedbackReasons = series;

        ArrayList<FeedbackReason> movies = new ArrayList<>();
        movies.add(new FeedbackReason("Movie Not Working", "not_working", R.drawable.down));
        movies.add(new FeedbackReason("Wrong Movie Output", "wrong_output", R.drawable.wrong_output));
        movies.add(new FeedbackReason("Wrong Language", "wrong_language", R.drawable.wrong_lang));
        movies.add(new FeedbackReason("Wrong Movies Poster", "wrong_poster", R.drawable.wrong_poster));
        movies.add(new FeedbackReason("Something else", "other", R.drawable.others));
        movieFeedbackReasons = movies;

        // Channels get seven reasons against five for series and movies, including freeze, loop
        // and EPG request codes that the other lists lack.
        ArrayList<FeedbackReason> channels = new ArrayList<>();
        channels.add(new FeedbackReason("Channel Freeze Problem", "freeze", R.drawable.freeze));
        channels.add(new FeedbackReason("Channel Down", "down", R.drawable.down));
        channels.add(new FeedbackReason("Channel Repeat (Loop)", "repeat", R.drawable.repeat));
        channels.add(new FeedbackReason("Wrong Channel Output", "wrong_output", R.drawable.wrong_output));
        channels.add(new FeedbackReason("Wrong Channel Logo", "wrong_logo", R.drawable.wrong_poster));
        channels.add(new FeedbackReason("Submit EPG Request", "epg", R.drawable.submit_req));
        channels.add(new FeedbackReason("Something else", "other", R.drawable.others));
        channelFeedbackReasons = channels;
    }

    /**
     * Only the four exact uppercase keys are translated, and the match is case-sensitive, so "All"
     * is returned unchanged. A null context or a null name also returns the name as given.
     */
    public static String localizeCategory(Context context, String categoryName) {
        if (context != null && categoryName != null) {
            if ("ALL".equals(categoryName)) {
                return context.getString(R.string.category_all);
            }
            if ("FAVOURITES".equals(categoryName)) {
                return context.getString(R.string.category_favourites);
            }
            if ("RECENTLY WATCHED".equals(categoryName)) {
                return context.getString(R.string.category_recently_watched);
            }
            if ("RECENTLY ADDED".equals(categoryName)) {
                return context.getString(R.string.category_recently_added);
            }
        }
        return categoryName;
    }

    /**
     * A match is found either in the raw name, ignoring case, or in its localized label, so the
     * translated word for "FAVOURITES" also matches. An empty query matches every non-null name
     * because contains("") is true, and a null name or null query gives false.
     */
    public static boolean matchesCategory(FragmentActivity activity, String categoryName, CharSequence query) {
        if (categoryName == null || query == null) {
            return false;
        }
        String lowerCase = query.toString().toLowerCase();
        if (categoryName.toLowerCase().contains(lowerCase) || categoryName.contains(query)) {
            return true;
        }
        String localizeCategory = localizeCategory(activity, categoryName);
        return localizeCategory != null && localizeCategory.toLowerCase().contains(lowerCase);
    }

    /**
     * Matching is a case-insensitive substring test. Null text and null keywords are skipped, and
     * an empty array gives false. A null keywords array throws NullPointerException from the
     * for-each loop.
     */
    public static boolean containsAny(String text, String[] keywords) {
        for (String keyword : keywords) {
            if (text != null && keyword != null && text.toLowerCase().contains(keyword.toLowerCase())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true if the package manager reports either of two system feature flags;
     * "android.software.leanback" is the Android TV feature.
     */
    public static boolean isTvDevice(Context context) {
        PackageManager packageManager = context.getPackageManager();
        return packageManager.hasSystemFeature("android.software.leanback") || packageManager.hasSystemFeature("amazon.hardware.fire_tv");
    }

    /**
     * The result is computed once and then served from deviceId. The Wi-Fi MAC is tried first,
     * with the wlan0 interface scan as a backup, and ANDROID_ID is used when both give an empty
     * string. macAddress is never null when it reaches the isEmpty check, because every branch
     * assigns a string and getWlanMacAddress never returns null.
     */
    public static String getDeviceId(Context context) {
        String cachedId = deviceId;
        String macAddress = null;
        if (cachedId == null) {
            // On API level 29 and above the Wi-Fi lookup is skipped entirely, so the id always
            // comes from ANDROID_ID.
            if (Build.VERSION.SDK_INT < 29) {
                try {
                    WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService("wifi");
                    if (wifiManager != null) {
                        WifiInfo connectionInfo = wifiManager.getConnectionInfo();
                        macAddress = connectionInfo != null ? connectionInfo.getMacAddress() : "";
                        // Both a null address and this fixed address count as unusable, so the
                        // network interfaces are scanned directly instead.
                        if (macAddress == null || macAddress.equals("02:00:00:00:00:00")) {
                            macAddress = getWlanMacAddress();
                        }
                    } else {
                        macAddress = "";
                    }
                } catch (Exception e2) {
                    macAddress = "";
                }
            } else {
                macAddress = "";
            }
            if (macAddress.isEmpty()) {
                // Fall back to a MAC-like id built from the first 12 characters of ANDROID_ID
                String string = Settings.Secure.getString(context.getContentResolver(), "android_id");
                if (string != null && string.length() >= 12) {
                    // For example, "abcdef0123456789" keeps "abcdef012345", becomes
                    // "ABCDEF012345", then gets "AB:CD:EF:01:23:45:" from the pair regex, and the
                    // cut to 17 characters drops the trailing colon. An id shorter than 12
                    // characters gives "".
                    deviceId = string.substring(0, 12).toUpperCase().replaceAll("(.{2})", "$1:").substring(0, 17);
                } else {
                    deviceId = "";
                }
            } else {
                deviceId = macAddress;
            }
        }
        return deviceId;
    }

    /**
     * Returns "&mac=<id>&appname=<encoded app name>" for appending to a query string that already
     * exists, but only when the isActivationCode preference is true. Otherwise, or on any
     * exception, it returns "".
     */
    public static String getMacAppParams(Context context) {
        String params = "";
        try {
            if (PrefsHolder.getInstance(context).prefs.getBoolean("isActivationCode", false)) {
                String encode = URLEncoder.encode(context.getString(com.karumi.dexter.R.string.app_name), "UTF-8");
                params = "&mac=" + getDeviceId(context) + "&appname=" + encode;
            }
        } catch (Exception unused) {
        }
        return params;
    }

    /**
     * Same as getMacAppParams but starts with "?", for a URL that has no query yet.
     */
    public static String getMacAppQuery(Context context) {
        String query = "";
        try {
            if (PrefsHolder.getInstance(context).prefs.getBoolean("isActivationCode", false)) {
                String encode = URLEncoder.encode(context.getString(com.karumi.dexter.R.string.app_name), "UTF-8");
                query = "?mac=" + getDeviceId(context) + "&appname=" + encode;
            }
        } catch (Exception unused) {
        }
        return query;
    }

    /**
     * Scans the network interfaces for one named wlan0, ignoring case, and returns its hardware
     * address as colon-separated uppercase hex. It returns "" when there is no such interface, no
     * address, the fixed address is found, or an exception is thrown.
     */
    public static String getWlanMacAddress() {
        try {
            Iterator it = Collections.list(NetworkInterface.getNetworkInterfaces()).iterator();
            while (it.hasNext()) {
                NetworkInterface networkInterface = (NetworkInterface) it.next();
                if (networkInterface.getName().equalsIgnoreCase("wlan0")) {
                    byte[] hardwareAddress = networkInterface.getHardwareAddress();
                    if (hardwareAddress == null) {
                        return "";
                    }
                    StringBuilder sb = new StringBuilder();
                    int length = hardwareAddress.length;
                    for (int i = 0; i < length; i++) {
                        // Formatting a Byte with %02X treats it as unsigned, so the bytes {0x0A,
                        // (byte) 0xB1} give "0A:B1:", and the trailing colon is removed below. An
                        // empty array leaves the builder empty, which is why the length check
                        // guards deleteCharAt.
                        sb.append(String.format("%02X:", Byte.valueOf(hardwareAddress[i])));
                    }
                    if (sb.length() > 0) {
                        sb.deleteCharAt(sb.length() - 1);
                    }
                    String sb2 = sb.toString();
                    if (sb2 != null && !sb2.equals("null")) {
                        return sb2.equals("02:00:00:00:00:00") ? "" : sb2;
                    }
                    return "";
                }
            }
        } catch (Exception unused) {
        }
        return "";
    }

    public static String maskCredentials(String text) {
        if (text == null) {
            return null;
        }
        try {
            return text.replaceAll("(?i)(https?://[^\\s/]+/(?:live|movie|series)/)[^\\s/]+/[^\\s/]+", "$1****/****").replaceAll("(?i)(https?://[^\\s/]+/)[^\\s/]+/[^\\s/]+/(\\d+)", "$1****/****/$2").replaceAll("(?i)([?&](?:username|password)=)[^&\\s]*", "$1****").replaceAll("(?i)(https?://)([^/:\\s]+)", "$1****");
        } catch (Exception unused) {
            return text;
        }
    }

    /**
     * The 24-hour "HH:mm" is the default. Only a stored clockFormat equal to "12h", ignoring case,
     * selects "hh:mm a". A null context or a preference read that throws keeps the 24-hour format.
     */
    public static String getTimeFormat(Context context) {
        boolean use24Hour = true;
        if (context != null) {
            try {
                use24Hour = true ^ "12h".equalsIgnoreCase(SharedPrefsProvider.getInstance(context).prefs.getString("clockFormat", "24h"));
            } catch (Exception unused) {
            }
        }
        return use24Hour ? "HH:mm" : "hh:mm a";
    }

    /**
     * Uses form encoding, so "a b&c" becomes "a+b%26c". Null becomes "", and if UTF-8 were
     * unsupported the value would be returned unencoded.
     */
    public static String urlEncode(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException unused) {
            return value;
        }
    }

    public static String formatError(String reason) {
        return "Playback error: " + reason;
    }

    /**
     * One-line excerpt of a response body or host for log and error texts: whitespace collapsed,
     * at most 120 characters.
     */
    public static String shorten(String text) {
        if (text == null) {
            return "(null)";
        }
        String line = text.replaceAll("\\s+", " ").trim();
        // A 130-character line returns its first 120 characters plus "...", 123 characters in all.
        // Shorter lines come back with their whitespace collapsed and trimmed.
        return line.length() > 120 ? line.substring(0, 120) + "..." : line;
    }
}
