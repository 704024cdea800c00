/*
 * Looks up, downloads and attaches a subtitle without blocking the screen. The shared instance
 * keeps the application context that init stores; isEnabled reads settings through it and reports
 * false until init has run. search reads its inputs on the calling thread, then a worker thread
 * calls fetch, which chains four HTTP steps: search, an optional login, a download-link request
 * and the file download. Each API call goes through request. The result returns to the UI thread,
 * where either a toast or a player reload follows.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.Toast;

import com.belsatec.player.CustomPlayerUI.PlayerActivity;
import com.belsatec.player.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Subtitle search on OpenSubtitles (REST API v1) for the item playing: finds the first subtitle in
 * the chosen language, downloads it and adds it to the player. Used when the OpenSubtitles
 * settings switch it on and an API key is known (the user's, else the remote configuration's).
 */
public final class SubtitleSearch {
    public static final SubtitleSearch instance = new SubtitleSearch();
    public static final String API = "https://api.opensubtitles.com/api/v1/";
    /**
     * Null until init runs.
     */
    public Context context;

    public static SubtitleSearch getInstance() {
        return instance;
    }

    public void init(Context context) {
        // Keeping the application context rather than the given one stops this long-lived
        // singleton from holding an activity.
        this.context = context.getApplicationContext();
    }

    public boolean isEnabled() {
        if (context == null) {
            return false;
        }
        SharedPreferences prefs = AppConfig.provider.get(context).prefs;
        // All three must hold: os_enabled defaults to off, opensubtitles_active defaults to on,
        // and a key must be found.
        return prefs.getBoolean("os_enabled", false) && prefs.getBoolean("opensubtitles_active", true) && !apiKey(prefs).isEmpty();
    }

    private static String apiKey(SharedPreferences prefs) {
        String key = prefs.getString("os_user_key", "");
        // A user key wins once trimmed; a key of only spaces falls back to the opensubtitles_key
        // setting, which is returned untrimmed.
        return key == null || key.trim().isEmpty() ? prefs.getString("opensubtitles_key", "") : key.trim();
    }

    /** Searches for the playing item's name in the background and reloads the player with the subtitle found. */
    public void search(PlayerActivity activity) {
        // The inputs are read here, before the thread starts, so the worker only uses these values
        // and never touches views.
        AppConfig config = AppConfig.provider.get(activity);
        SharedPreferences prefs = config.prefs;
        // The on-screen title is preferred when it is non-empty; otherwise contentName is used.
        String query = activity.titleText != null && activity.titleText.getText().length() > 0
                ? activity.titleText.getText().toString() : activity.contentName;
        String language = config.getOsLanguage();
        File dir = activity.getCacheDir();
        String userAgent = activity.getString(R.string.app_name) + " v1";
        new Thread(() -> {
            File file = null;
            try {
                file = fetch(prefs, query, language, dir, userAgent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            File found = file;
            activity.runOnUiThread(() -> {
                // The activity may have closed during the network calls; if so, nothing is shown.
                if (activity.isFinishing()) {
                    return;
                }
                if (found == null) {
                    Toast.makeText(activity, R.string.player_subtitle_not_found, Toast.LENGTH_SHORT).show();
                    return;
                }
                // The subtitle uri is stored and the state saved before initializePlayer runs, so
                // the player is built with the new subtitle.
                activity.channelState.setSubtitleUri(Uri.fromFile(found));
                activity.savePlaybackState();
                activity.initializePlayer();
            });
        }).start();
    }

    private static File fetch(SharedPreferences prefs, String query, String language, File dir, String userAgent) throws Exception {
        String key = apiKey(prefs);
        // A null query becomes empty, and the languages parameter is dropped when there is no
        // language. For query "Big Fish" and language "en" this gives
        // subtitles?query=Big+Fish&languages=en.
        String url = API + "subtitles?query=" + URLEncoder.encode(query == null ? "" : query, "UTF-8")
                + (language == null || language.isEmpty() ? "" : "&languages=" + URLEncoder.encode(language, "UTF-8"));
        JSONArray data = new JSONObject(request("GET", url, null, key, null, userAgent)).optJSONArray("data");
        if (data == null || data.length() == 0) {
            return null;
        }
        // Only the first file of the first result is used.
        JSONArray files = data.getJSONObject(0).getJSONObject("attributes").optJSONArray("files");
        if (files == null || files.length() == 0) {
            return null;
        }
        int fileId = files.getJSONObject(0).getInt("file_id");
        String token = null;
        String username = prefs.getString("os_username", "");
        // Login happens only when a username is stored. Without one, or without a token in the
        // answer, the download request carries no Authorization header.
        if (username != null && !username.isEmpty()) {
            JSONObject login = new JSONObject().put("username", username).put("password", prefs.getString("os_password", ""));
            token = new JSONObject(request("POST", API + "login", login.toString(), key, null, userAgent)).optString("token", null);
        }
        // getString throws if the answer has no link; search catches that and shows not found.
        String link = new JSONObject(request("POST", API + "download", new JSONObject().put("file_id", fileId).toString(), key, token, userAgent))
                .getString("link");
        // The name depends only on the file id, so fetching the same id again overwrites the
        // cached file.
        File file = new File(dir, "subtitle_" + fileId + ".srt");
        HttpURLConnection connection = (HttpURLConnection) new URL(link).openConnection();
        try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } finally {
            connection.disconnect();
        }
        return file;
    }

    /**
     * Sends one API call with the key and user agent headers, plus an optional JSON body, and
     * returns the response text as UTF-8. HttpURLConnection throws on an error status, so callers
     * only get successful bodies.
     */
    private static String request(String method, String url, String body, String key, String token, String userAgent) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod(method);
            // The connect and read limits are 15 seconds each.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setRequestProperty("Api-Key", key);
            connection.setRequestProperty("Accept", "application/json");
            connection.setRequestProperty("User-Agent", userAgent);
            if (token != null && !token.isEmpty()) {
                connection.setRequestProperty("Authorization", "Bearer " + token);
            }
            // A body turns the call into a JSON upload; setDoOutput must come before
            // getOutputStream.
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
            return out.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
