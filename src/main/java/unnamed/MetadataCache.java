/*
 * Keeps a map from string keys to TMDB image URLs, with "__NONE__" recording a lookup that found
 * nothing, loaded from and written back to app storage. init must run first: it loads the map and
 * creates the main-thread handler and a single-thread executor, and until then the lookup methods
 * return null. On a miss, a lookup marks the key in pending, queues a StillFetchTask or
 * CoverFetchTask on the executor and returns null at once; the result comes later through a
 * callback. searchPoster, searchTvId, fetchMovieId and fetchCast perform TMDB GET requests with
 * ten-second timeouts, catch every exception and report failure as null or -1.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public final class MetadataCache {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed
     * instance.
     */
    public static volatile MetadataCache instance;
    public Context context;
    /**
     * Values are URL strings or "__NONE__"; every access below locks on the map itself because
     * executor threads write it.
     */
    public HashMap cache;
    public ExecutorService executor;
    public Handler mainHandler;
    /**
     * Keys with a fetch queued; the check and the add happen under its own lock, so two callers
     * cannot both queue the same key.
     */
    public final HashSet pending;
    public boolean initialized;
    /**
     * Time of the last persistCache write in milliseconds; the initial 0 lets the first call
     * write.
     */
    public long lastSaveTime;

    public MetadataCache() {
        pending = new HashSet();
        initialized = false;
        lastSaveTime = 0;
    }

    public static MetadataCache getInstance() {
        if (instance == null) {
            synchronized (MetadataCache.class) {
                if (instance == null) {
                    instance = new MetadataCache();
                }
            }
        }
        return instance;
    }

    public final void init(Context ctx) {
        // A second call is ignored, keeping the first context, handler and executor.
        if (initialized) return;

        context = ctx.getApplicationContext();
        mainHandler = new Handler(Looper.getMainLooper());
        executor = Executors.newSingleThreadExecutor();

        // A null result starts an empty map.
        HashMap saved = (HashMap) AppUtils4.readSerializedCache(context, "tmdb_cache");
        cache = saved != null ? saved : new HashMap();

        initialized = true;
        cache.size();
    }

    public final String getEpisodeStill(String seriesKey, int episode, String seriesTitle, PlayStreamAction callback) {
        if (!initialized || cache == null) return null;

        // This key lines up with the ep_<id>_s<season>_e<n> keys that fetchSeasonStills writes
        // only when seriesKey has the form ep_<id>_s<season>.
        String key = seriesKey + "_e" + episode;

        // "__NONE__" marks a lookup that already found no still image
        String cached = cachedValue(key);
        if (cached != null) {
            return "__NONE__".equals(cached) ? null : cached;
        }

        // With TMDB disabled, a miss returns null without caching anything, so it is looked up
        // again once TMDB is enabled.
        AppConfig prefs = AppConfig.provider.get(context);
        if (!prefs.isTmdbEnabled()) return null;

        // Unlike resolveCoverUrl, this claims the key before the title is cleaned, so the
        // empty-title path must release it again.
        synchronized (pending) {
            if (pending.contains(key)) return null;
            pending.add(key);
        }

        String tmdbKey = prefs.getTmdbApiKey();
        String cleanedSeriesTitle = cleanTitle(seriesTitle);

        if (cleanedSeriesTitle.isEmpty()) {
            // Releases the claim taken above; the "__NONE__" entry then answers later calls from
            // the cache.
            removePending(key);
            cacheValue(key, "__NONE__");
            return null;
        }

        // The fetch runs on the single executor thread and is handed the callback; this call
        // itself returns null.
        executor.submit(new StillFetchTask(this, key, seriesKey, tmdbKey, cleanedSeriesTitle, callback));

        return null;
    }

    /**
     * Requests one season's episode list and caches a still URL or "__NONE__" for every episode in
     * it, so one request answers later lookups for the whole season. triggerKey is the key that
     * caused the call; if its URL is found, it is posted to callback on the main thread.
     */
    public final void fetchSeasonStills(String apiKey, int tmdbId, int seriesId, int season,
                             String triggerKey, PlayStreamAction callback) {
        HttpURLConnection conn = null;
        String url = "https://api.themoviedb.org/3/tv/" + tmdbId
                + "/season/" + season
                + "?api_key=" + apiKey;

        String targetStillUrl = null;

        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);

            int code = conn.getResponseCode();
            if (code == 200) {
                String body = readResponse(conn);
                JSONObject json = new JSONObject(body);
                JSONArray episodes = json.optJSONArray("episodes");

                if (episodes != null) {
                    for (int i = 0; i < episodes.length(); i++) {
                        JSONObject ep = episodes.getJSONObject(i);
                        int epNum = ep.optInt("episode_number", -1);
                        String stillPath = ep.optString("still_path", "");
                        // An episode without episode_number is stored under _e-1.
                        String epKey = "ep_" + seriesId + "_s" + season + "_e" + epNum;

                        // optString can return a JSON null still_path as the text "null", so that
                        // string is treated as missing.
                        if (stillPath != null && !stillPath.isEmpty() && !stillPath.equals("null")) {
                            String url0 = "https://image.tmdb.org/t/p/w500" + stillPath;
                            cacheValue(epKey, url0);

                            if (epKey.equals(triggerKey)) {
                                targetStillUrl = url0;
                            }
                        } else {
                            cacheValue(epKey, "__NONE__");
                        }
                    }
                }

                // If the season list never mentioned the trigger episode, it is marked "__NONE__"
                // so it is not fetched again.
                synchronized (cache) {
                    if (!cache.containsKey(triggerKey)) {
                        cache.put(triggerKey, "__NONE__");
                    }
                }

                // Throttled: within five seconds of the previous write this saves nothing.
                persistCache();

                final String finalTargetUrl = targetStillUrl;
                if (finalTargetUrl != null) {
                    // When no URL was found for the trigger key, this method posts nothing to
                    // callback.
                    mainHandler.post(new FocusRequestTask(callback, finalTargetUrl, 8));
                }
            } else {
                // On a non-200 reply nothing is cached, so the episode keys can be looked up again
                // later.
                Log.w("TmdbManager", "TMDB season API returned " + code + " for series " + tmdbId + " season " + season);
            }
        } catch (Exception e) {
            Log.e("TmdbManager", "TMDB season fetch error: " + e.getMessage());
        } finally {
            if (conn != null) conn.disconnect();
        }
    }

    /**
     * Poster of a movie or series that the panel gave none for: the cached TMDB poster, or null.
     * On a miss the poster is looked up on the background thread and the callback runs on the
     * main thread once it is known; a title TMDB does not know is marked "__NONE__".
     */
    public final String resolveCoverUrl(String type, int id, String title, Runnable callback) {
        if (!initialized || cache == null) return null;
        String key = type + "_" + id;
        String cached = cachedValue(key);
        if (cached != null) {
            return "__NONE__".equals(cached) ? null : cached;
        }
        AppConfig config = AppConfig.provider.get(context);
        if (!config.isTmdbEnabled()) return null;
        String query = cleanTitle(title);
        if (query.isEmpty()) {
            cacheValue(key, "__NONE__");
            return null;
        }
        synchronized (pending) {
            if (pending.contains(key)) return null;
            pending.add(key);
        }
        executor.submit(new CoverFetchTask(this, key, type, config.getTmdbApiKey(), query, callback));
        return null;
    }

    /**
     * Poster URL of the first TMDB search hit for the title ("movie" searches films, anything
     * else TV); "" when TMDB has none, null when the search fails.
     */
    public static String searchPoster(String apiKey, String type, String query) {
        HttpURLConnection conn = null;
        try {
            // Any type other than "movie", null included, searches TV; the title is URL-encoded so
            // spaces and ampersands stay inside the query parameter.
            String urlStr = "https://api.themoviedb.org/3/search/" + ("movie".equals(type) ? "movie" : "tv")
                    + "?api_key=" + apiKey + "&query=" + URLEncoder.encode(query, "UTF-8");
            conn = (HttpURLConnection) new URL(urlStr).openConnection();
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            if (conn.getResponseCode() == 200) {
                JSONArray results = new JSONObject(readResponse(conn)).optJSONArray("results");
                // Only the first result is used, even when later results have posters.
                if (results != null && results.length() > 0) {
                    String path = results.getJSONObject(0).optString("poster_path", "");
                    if (!path.isEmpty() && !path.equals("null")) {
                        return "https://image.tmdb.org/t/p/w500" + path;
                    }
                }
                return "";
            }
        } catch (Exception e) {
            Log.e("TmdbManager", "TMDB poster search error: " + e.getMessage());
        } finally {
            if (conn != null) conn.disconnect();
        }
        return null;
    }

    /** The cache is read and written under its own lock, as the background lookups write it too. */
    public final String cachedValue(String key) {
        synchronized (cache) {
            return (String) cache.get(key);
        }
    }

    /**
     * Takes the same lock as cachedValue, so a write never overlaps a read or a save.
     */
    public final void cacheValue(String key, String value) {
        synchronized (cache) {
            cache.put(key, value);
        }
    }

    public final void removePending(String key) {
        synchronized (pending) {
            pending.remove(key);
        }
    }

    // Writes the cache at most once every five seconds
    public final void persistCache() {
        long now = System.currentTimeMillis();
        // For example, calls at 0 s, 3 s and 7 s write at 0 s and 7 s; the change from 3 s is
        // saved only by a later call outside the window.
        if (now - lastSaveTime < 5000) return;
        lastSaveTime = now;
        // Serializing under the map lock keeps executor threads from changing the map mid-write.
        synchronized (cache) {
            AppUtils4.writeSerializedCache(context, "tmdb_cache", cache);
        }
    }

    /**
     * Strips release noise from a title before it is used as a search query; null gives "".
     * Example: "EN: The Matrix (1999) [4K] 1080p x265" becomes "The Matrix" once the bracket, the
     * "EN: " prefix, the year and the quality tokens are replaced and spaces collapsed.
     */
    public static String cleanTitle(String raw) {
        if (raw == null) return "";
        String clean = raw.trim();

        clean = clean.replaceAll("\\[.*?\\]", " ");
        // Drops a leading tag of two or three capitals followed by spaces or separators, so a
        // title whose first word has that shape, such as "UFO Files", loses it too.
        clean = clean.replaceAll("^[A-Z]{2,3}[\\s:\\-|]+", "");
        // Then drops a case-insensitive two- or three-letter prefix followed by :, - or |, such as
        // "fr - ".
        clean = clean.replaceAll("^[A-Za-z]{2,3}\\s*[:\\-|]\\s*", "");
        clean = clean.replaceAll("[\\(\\[]\\s*(?:19|20)\\d{2}\\s*[\\)\\]]", " ");

        String[] tokens = new String[]{"2160p", "1080p", "720p", "480p", "4K", "UHD", "HDR10", "HDR", "HEVC", "x264", "x265", "BluRay", "WEB-DL", "WEBRip", "BRRip", "DVDRip", "HDTV"};
        for (String token : tokens) {
            // Each token is quoted so its characters match literally, and \b limits removal to
            // whole words.
            clean = clean.replaceAll("(?i)\\b" + Pattern.quote(token) + "\\b", " ");
        }

        clean = clean.replaceAll("(?i)\\b(?:DTS|DD5\\.1|AAC|AC3|DUAL|MULTI)\\b", " ");
        clean = clean.replaceAll("[/\\\\:\"<>|;^=~]", " ");
        clean = clean.replaceAll("--+", "-");
        clean = clean.replaceAll("\\s+", " ").trim();
        // Trims separators left at either end after the removals.
        clean = clean.replaceAll("^[\\-|:]+\\s*|\\s*[\\-|:]+$", "").trim();
        return clean;
    }

    /**
     * Joins lines without newline characters, which JSON parsing tolerates.
     */
    public static String readResponse(HttpURLConnection conn) throws IOException {
        InputStream is = conn.getInputStream();
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line;
        while ((line = reader.readLine()) != null) {
            sb.append(line);
        }
        reader.close();
        return sb.toString();
    }

    /**
     * Returns the TMDB id of the first TV search result for query, or -1 when there are no
     * results, the reply is not 200 or any error occurs.
     */
    public static int searchTvId(String apiKey, String query) {
        HttpURLConnection conn = null;
        try {
            String urlStr = "https://api.themoviedb.org/3/search/tv?api_key=" + apiKey
                    + "&query=" + URLEncoder.encode(query, "UTF-8");
            conn = (HttpURLConnection) new URL(urlStr).openConnection();
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);

            if (conn.getResponseCode() == 200) {
                String body = readResponse(conn);
                JSONArray results = new JSONObject(body).optJSONArray("results");
                if (results != null && results.length() > 0) {
                    return results.getJSONObject(0).optInt("id", -1);
                }
            }
        } catch (Exception e) {
            Log.e("TmdbManager", "TMDB TV search error: " + e.getMessage());
        } finally {
            if (conn != null) conn.disconnect();
        }
        return -1;
    }

    /**
     * Does the same first-result id lookup for a URL the caller builds; -1 when there are no
     * results, the reply is not 200 or an error occurs.
     */
    public static int fetchMovieId(String urlStr) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(urlStr).openConnection();
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);

            if (conn.getResponseCode() == 200) {
                String body = readResponse(conn);
                JSONArray results = new JSONObject(body).optJSONArray("results");
                if (results != null && results.length() > 0) {
                    return results.getJSONObject(0).optInt("id", -1);
                }
            }
        } catch (Exception e) {
            Log.e("CastRow", "fetchFirstResultId error: " + e.getMessage());
        } finally {
            if (conn != null) conn.disconnect();
        }
        return -1;
    }

    /**
     * Reads at most the first 20 cast entries from a credits URL and skips those without a name;
     * profileUrl stays null when there is no profile image. An empty list means there was no cast
     * array, and null means the request failed.
     */
    public static ArrayList fetchCast(String urlStr) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(urlStr).openConnection();
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);

            if (conn.getResponseCode() == 200) {
                String response = readResponse(conn);
                JSONArray arr = new JSONObject(response).optJSONArray("cast");
                ArrayList result = new ArrayList();
                if (arr != null) {
                    for (int i = 0; i < Math.min(arr.length(), 20); i++) {
                        JSONObject entry = arr.getJSONObject(i);
                        String name = entry.optString("name", "");
                        String character = entry.optString("character", "");
                        String profileUrl = null;
                        String path = entry.optString("profile_path", "");
                        if (!path.isEmpty() && !path.equals("null")) {
                            profileUrl = "https://image.tmdb.org/t/p/w500" + path;
                        }
                        if (!name.isEmpty()) {
                            result.add(new CastMember(name, character, profileUrl));
                        }
                    }
                }
                return result;
            }
        } catch (Exception e) {
            Log.e("TmdbManager", "fetchCredits error: " + e.getMessage());
        } finally {
            if (conn != null) conn.disconnect();
        }
        return null;
    }
}
