// Stand-in for the IPTV panel (player_api.php, xmltv.php and the stream paths) that the app signs in to and plays from.
package panel;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A small Xtream-style panel on a free loopback port. Its answers are computed from the request and
 * the data file (accounts, categories, channels with programmes, movies, series), see panel-data.json.
 */
public final class PanelServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    private static final DateTimeFormatter XMLTV_TIME = DateTimeFormatter.ofPattern("yyyyMMddHHmmss Z", Locale.ROOT);
    private static final DateTimeFormatter PLAIN_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss", Locale.ROOT);

    private final JsonObject data;
    private final ZoneId zone;
    private final HttpServer http;
    private final ExecutorService pool;
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private final List<Map<String, String>> feedback = Collections.synchronizedList(new ArrayList<>());

    private PanelServer(JsonObject data) throws IOException {
        this.data = data;
        this.zone = ZoneId.of(server().get("timezone").getAsString());
        this.pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "panel-stand-in");
            t.setDaemon(true);
            return t;
        });
        this.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        this.http.createContext("/", this::handle);
        this.http.setExecutor(pool);
        this.http.start();
    }

    /** Starts the panel with stubs/panel/panel-data.json (relative to the working directory). */
    public static PanelServer start() throws IOException {
        return start(new File("stubs/panel/panel-data.json"));
    }

    public static PanelServer start(File dataFile) throws IOException {
        try (Reader reader = Files.newBufferedReader(dataFile.toPath(), StandardCharsets.UTF_8)) {
            return new PanelServer(JsonParser.parseReader(reader).getAsJsonObject());
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** Every request received so far, as "METHOD /path?rawQuery". */
    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** The decoded parameters of every feedback request received so far. */
    public List<Map<String, String>> feedback() {
        synchronized (feedback) {
            return new ArrayList<>(feedback);
        }
    }

    /** Changes an account's status ("Active", "Expired", "Banned", "Disabled") while running. */
    public void setAccountStatus(String username, String status) {
        synchronized (data) {
            for (JsonElement e : data.getAsJsonArray("accounts")) {
                JsonObject acc = e.getAsJsonObject();
                if (acc.get("username").getAsString().equals(username)) {
                    acc.addProperty("status", status);
                }
            }
        }
    }

    public static void main(String[] args) throws Exception {
        PanelServer server = args.length > 0 ? start(new File(args[0])) : start();
        System.out.println(server.baseUrl());
        Thread.currentThread().join();
    }

    // ---- dispatch ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            String query = ex.getRequestURI().getRawQuery();
            requests.add(ex.getRequestMethod() + " " + path + (query != null ? "?" + query : ""));
            Map<String, String> params = params(ex);
            if (path.equals("/player_api.php")) {
                playerApi(ex, params);
            } else if (path.equals("/xmltv.php")) {
                JsonObject acc = account(params);
                if (acc == null) {
                    send(ex, 401, "text/plain", "Unauthorized".getBytes(StandardCharsets.UTF_8));
                } else if (!isActive(acc)) {
                    send(ex, 403, "text/plain", "Forbidden".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, "application/xml; charset=utf-8", xmltv().getBytes(StandardCharsets.UTF_8));
                }
            } else if (path.equals("/epg/source.xml")) {
                send(ex, 200, "application/xml; charset=utf-8", xmltv().getBytes(StandardCharsets.UTF_8));
            } else {
                stream(ex, path);
            }
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void playerApi(HttpExchange ex, Map<String, String> p) throws IOException {
        String action = p.getOrDefault("action", "");
        if (action.equals("getactivecodepass")) {
            JsonObject activation = data.getAsJsonObject("activation");
            Object answer = activation == null ? new ArrayList<>() : map("password", activation.get("password").getAsString());
            json(ex, answer);
            return;
        }
        JsonObject acc = account(p);
        if (acc == null || (!action.isEmpty() && !isActive(acc))) {
            json(ex, map("user_info", map("auth", 0)));
            return;
        }
        long now = System.currentTimeMillis() / 1000;
        switch (action) {
            case "":
                json(ex, map("user_info", userInfo(acc, now), "server_info", serverInfo(ex, now)));
                break;
            case "get_live_categories":
                json(ex, categories("live_categories", "channels"));
                break;
            case "get_vod_categories":
                json(ex, categories("vod_categories", "movies"));
                break;
            case "get_series_categories":
                json(ex, categories("series_categories", "series"));
                break;
            case "get_live_streams":
                json(ex, listOf("channels", p.get("category_id"), null, this::liveEntry));
                break;
            case "get_vod_streams":
                json(ex, listOf("movies", p.get("category_id"), null, this::movieEntry));
                break;
            case "get_series":
                json(ex, listOf("series", p.get("category_id"), null, this::seriesEntry));
                break;
            case "get_vod_latest":
                json(ex, newest(listOf("movies", null, null, this::movieEntry), "added"));
                break;
            case "get_series_latest":
                json(ex, newest(listOf("series", null, null, this::seriesEntry), "last_modified"));
                break;
            case "get_vod_info":
                json(ex, vodInfo(find("movies", p.get("vod_id"))));
                break;
            case "get_series_info":
                json(ex, seriesInfo(find("series", p.get("series_id"))));
                break;
            case "get_short_epg":
                json(ex, epg(find("channels", p.get("stream_id")), now, false, parseInt(p.get("limit"), 4)));
                break;
            case "get_simple_data_table":
                json(ex, epg(find("channels", p.get("stream_id")), now, true, Integer.MAX_VALUE));
                break;
            case "search":
                json(ex, search(p.getOrDefault("type", ""), p.getOrDefault("context", "")));
                break;
            case "feedback":
                feedback.add(p);
                json(ex, map("status", "success"));
                break;
            default:
                json(ex, new ArrayList<>());
                break;
        }
    }

    // ---- accounts ----

    private JsonObject account(Map<String, String> p) {
        String user = p.get("username");
        String pass = p.get("password");
        synchronized (data) {
            for (JsonElement e : data.getAsJsonArray("accounts")) {
                JsonObject acc = e.getAsJsonObject();
                if (acc.get("username").getAsString().equals(user) && acc.get("password").getAsString().equals(pass)) {
                    return acc;
                }
            }
        }
        return null;
    }

    /** exp_date in the data is days from now (null: no expiry); a passed date makes an active account expired. */
    private static Long expiry(JsonObject acc, long now) {
        JsonElement days = acc.get("exp_date");
        return days == null || days.isJsonNull() ? null : now + days.getAsLong() * 86400L;
    }

    private String status(JsonObject acc, long now) {
        String status;
        synchronized (data) {
            status = acc.get("status").getAsString();
        }
        Long exp = expiry(acc, now);
        if (status.equalsIgnoreCase("Active") && exp != null && exp <= now) {
            return "Expired";
        }
        return status;
    }

    private boolean isActive(JsonObject acc) {
        return status(acc, System.currentTimeMillis() / 1000).equalsIgnoreCase("Active");
    }

    private Map<String, Object> userInfo(JsonObject acc, long now) {
        Long exp = expiry(acc, now);
        // active_cons and max_connections are copied from the data. Open streams are never counted
        // here as a real panel counts them, and stream() never refuses a connection over the
        // limit.
        return map("username", acc.get("username").getAsString(),
                "password", acc.get("password").getAsString(),
                "message", server().get("message").getAsString(),
                "auth", 1,
                "status", status(acc, now),
                "exp_date", exp == null ? null : String.valueOf(exp),
                "is_trial", acc.get("is_trial").getAsString(),
                "active_cons", acc.get("active_cons").getAsString(),
                "created_at", acc.get("created_at").getAsString(),
                "max_connections", acc.get("max_connections").getAsString());
    }

    private Map<String, Object> serverInfo(HttpExchange ex, long now) {
        String host = ex.getRequestHeaders().getFirst("Host");
        if (host == null) {
            host = "127.0.0.1:" + http.getAddress().getPort();
        }
        int colon = host.lastIndexOf(':');
        String name = colon > 0 ? host.substring(0, colon) : host;
        String port = colon > 0 ? host.substring(colon + 1) : "80";
        // https_port and rtmp_port are always empty strings and server_protocol is always http,
        // where a real panel reports the ports it is configured with.
        return map("url", name, "port", port, "https_port", "", "server_protocol", "http", "rtmp_port", "",
                "timezone", zone.getId(), "timestamp_now", now,
                "time_now", PLAIN_TIME.format(Instant.ofEpochSecond(now).atZone(zone)));
    }

    // ---- catalogue ----

    private interface Entry {
        Map<String, Object> of(JsonObject item, int num);
    }

    private List<Map<String, Object>> categories(String kind, String items) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray(kind)) {
            JsonObject c = e.getAsJsonObject();
            int count = 0;
            for (JsonElement i : data.getAsJsonArray(items)) {
                if (i.getAsJsonObject().get("category_id").getAsInt() == c.get("id").getAsInt()) {
                    count++;
                }
            }
            out.add(map("category_id", c.get("id").getAsString(), "category_name", c.get("name").getAsString(),
                    "parent_id", 0, "count", String.valueOf(count)));
        }
        return out;
    }

    private List<Map<String, Object>> listOf(String kind, String categoryId, String nameContains, Entry entry) {
        List<Map<String, Object>> out = new ArrayList<>();
        JsonArray items = data.getAsJsonArray(kind);
        for (int i = 0; i < items.size(); i++) {
            JsonObject item = items.get(i).getAsJsonObject();
            if (categoryId != null && !categoryId.isEmpty() && !item.get("category_id").getAsString().equals(categoryId)) {
                continue;
            }
            if (nameContains != null && !item.get("name").getAsString().toLowerCase(Locale.ROOT)
                    .contains(nameContains.toLowerCase(Locale.ROOT))) {
                continue;
            }
            out.add(entry.of(item, i + 1));
        }
        return out;
    }

    private static List<Map<String, Object>> newest(List<Map<String, Object>> list, String field) {
        list.sort(Comparator.comparingLong((Map<String, Object> m) -> Long.parseLong((String) m.get(field))).reversed());
        return list;
    }

    private Object search(String type, String context) {
        switch (type) {
            case "live":
                return listOf("channels", null, context, this::liveEntry);
            case "movies":
                return listOf("movies", null, context, this::movieEntry);
            case "series":
                return listOf("series", null, context, this::seriesEntry);
            default:
                return new ArrayList<>();
        }
    }

    private JsonObject find(String kind, String id) {
        for (JsonElement e : data.getAsJsonArray(kind)) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private Map<String, Object> liveEntry(JsonObject c, int num) {
        // stream_icon, custom_sid and direct_source are always empty, as are the cover and image
        // fields in the movie and series entries. A real panel fills the icon and cover fields
        // with image links.
        return map("num", num, "name", str(c, "name"), "stream_type", "live", "stream_id", c.get("id").getAsInt(),
                "stream_icon", "", "epg_channel_id", str(c, "epg_channel_id"), "added", str(c, "added"),
                "category_id", str(c, "category_id"), "custom_sid", "", "tv_archive", c.get("tv_archive").getAsInt(),
                "direct_source", "", "tv_archive_duration", c.get("tv_archive_duration").getAsInt());
    }

    private Map<String, Object> movieEntry(JsonObject m, int num) {
        return map("num", num, "name", str(m, "name"), "stream_type", "movie", "stream_id", m.get("id").getAsInt(),
                "stream_icon", "", "rating", str(m, "rating"), "rating_5based", m.get("rating").getAsDouble() / 2,
                "added", str(m, "added"), "category_id", str(m, "category_id"), "genre", str(m, "genre"),
                "actors", str(m, "cast"), "container_extension", str(m, "container_extension"),
                "custom_sid", "", "direct_source", "");
    }

    private Map<String, Object> seriesEntry(JsonObject s, int num) {
        return map("num", num, "name", str(s, "name"), "series_id", s.get("id").getAsInt(), "cover", "",
                "plot", str(s, "plot"), "cast", str(s, "cast"), "director", str(s, "director"), "genre", str(s, "genre"),
                "releaseDate", str(s, "releaseDate"), "last_modified", str(s, "last_modified"), "rating", str(s, "rating"),
                "rating_5based", s.get("rating").getAsDouble() / 2, "backdrop_path", new ArrayList<>(),
                "youtube_trailer", "", "episode_run_time", str(s, "episode_run_time"), "category_id", str(s, "category_id"));
    }

    private Object vodInfo(JsonObject m) {
        if (m == null) {
            return new ArrayList<>();
        }
        int secs = m.get("duration_secs").getAsInt();
        Map<String, Object> info = map("name", str(m, "name"), "movie_image", "", "backdrop_path", new ArrayList<>(),
                "tmdb_id", str(m, "tmdb_id"), "genre", str(m, "genre"), "cast", str(m, "cast"), "director", str(m, "director"),
                "plot", str(m, "plot"), "description", str(m, "plot"), "releasedate", str(m, "releasedate"),
                "rating", str(m, "rating"), "duration_secs", secs, "duration", duration(secs),
                "container_extension", str(m, "container_extension"));
        Map<String, Object> movieData = map("stream_id", m.get("id").getAsInt(), "name", str(m, "name"),
                "added", str(m, "added"), "category_id", str(m, "category_id"),
                "container_extension", str(m, "container_extension"), "custom_sid", "", "direct_source", "");
        return map("info", info, "movie_data", movieData);
    }

    private Object seriesInfo(JsonObject s) {
        if (s == null) {
            return new ArrayList<>();
        }
        List<Map<String, Object>> seasons = new ArrayList<>();
        Map<String, Object> episodes = new LinkedHashMap<>();
        for (JsonElement se : s.getAsJsonArray("seasons")) {
            int season = se.getAsJsonObject().get("season").getAsInt();
            JsonArray eps = se.getAsJsonObject().getAsJsonArray("episodes");
            seasons.add(map("id", season, "season_number", season,
                    "name", "Season " + season, "episode_count", eps.size(), "cover", "", "cover_big", ""));
            List<Map<String, Object>> list = new ArrayList<>();
            for (int i = 0; i < eps.size(); i++) {
                JsonObject ep = eps.get(i).getAsJsonObject();
                int secs = ep.get("duration_secs").getAsInt();
                // episode_num is the episode's position in the data's list (1, 2, ...), not a
                // stored number. added is the series' last_modified for every episode, where a
                // real panel keeps a date for each episode.
                list.add(map("id", str(ep, "id"), "episode_num", i + 1, "title", str(ep, "title"),
                        "container_extension", str(ep, "container_extension"), "season", season,
                        "added", str(s, "last_modified"), "custom_sid", "", "direct_source", "",
                        "info", map("movie_image", "", "cover_big", "", "plot", str(ep, "plot"),
                                "description", str(ep, "plot"), "duration_secs", secs, "duration", duration(secs))));
            }
            episodes.put(String.valueOf(season), list);
        }
        Map<String, Object> info = seriesEntry(s, 0);
        info.remove("num");
        info.remove("series_id");
        info.put("tmdb_id", str(s, "tmdb_id"));
        return map("seasons", seasons, "info", info, "episodes", episodes);
    }

    // ---- programmes ----

    /** Programme "at" is minutes from the start of the current hour, "len" its length in minutes. */
    private static long hourStart(long now) {
        return now - now % 3600;
    }

    private Object epg(JsonObject channel, long now, boolean table, int limit) {
        List<Map<String, Object>> out = new ArrayList<>();
        if (channel != null) {
            boolean archive = channel.get("tv_archive").getAsInt() == 1;
            long archiveFrom = now - channel.get("tv_archive_duration").getAsLong() * 86400L;
            JsonArray progs = channel.getAsJsonArray("programmes");
            for (int i = 0; i < progs.size() && out.size() < limit; i++) {
                JsonObject pr = progs.get(i).getAsJsonObject();
                long start = hourStart(now) + pr.get("at").getAsLong() * 60;
                long stop = start + pr.get("len").getAsLong() * 60;
                if (!table && stop <= now) {
                    continue;
                }
                // Title and description are sent as plain text. A real panel's get_short_epg and
                // get_simple_data_table send them Base64-encoded. lang is always "en".
                Map<String, Object> row = map("id", String.valueOf(channel.get("id").getAsInt() * 100 + i),
                        "epg_id", str(channel, "id"), "title", str(pr, "title"), "lang", "en",
                        "start", PLAIN_TIME.format(Instant.ofEpochSecond(start).atZone(zone)),
                        "end", PLAIN_TIME.format(Instant.ofEpochSecond(stop).atZone(zone)),
                        "description", str(pr, "desc"), "channel_id", str(channel, "epg_channel_id"),
                        "start_timestamp", String.valueOf(start), "stop_timestamp", String.valueOf(stop));
                if (table) {
                    row.put("now_playing", start <= now && now < stop ? 1 : 0);
                    row.put("has_archive", archive && stop <= now && start >= archiveFrom ? 1 : 0);
                }
                out.add(row);
            }
        }
        return map("epg_listings", out);
    }

    private String xmltv() {
        long now = System.currentTimeMillis() / 1000;
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<tv generator-info-name=\"panel\">\n");
        StringBuilder progs = new StringBuilder();
        for (JsonElement e : data.getAsJsonArray("channels")) {
            JsonObject c = e.getAsJsonObject();
            String id = str(c, "epg_channel_id");
            if (id.isEmpty()) {
                continue;
            }
            sb.append("  <channel id=\"").append(xml(id)).append("\"><display-name>").append(xml(str(c, "name")))
                    .append("</display-name></channel>\n");
            for (JsonElement pe : c.getAsJsonArray("programmes")) {
                JsonObject pr = pe.getAsJsonObject();
                long start = hourStart(now) + pr.get("at").getAsLong() * 60;
                long stop = start + pr.get("len").getAsLong() * 60;
                progs.append("  <programme start=\"").append(XMLTV_TIME.format(Instant.ofEpochSecond(start).atZone(zone)))
                        .append("\" stop=\"").append(XMLTV_TIME.format(Instant.ofEpochSecond(stop).atZone(zone)))
                        .append("\" channel=\"").append(xml(id)).append("\"><title>").append(xml(str(pr, "title")))
                        .append("</title><desc>").append(xml(str(pr, "desc"))).append("</desc></programme>\n");
            }
        }
        return sb.append(progs).append("</tv>\n").toString();
    }

    // ---- media ----

    private void stream(HttpExchange ex, String rawPath) throws IOException {
        String[] parts = rawPath.substring(1).split("/");
        for (int i = 0; i < parts.length; i++) {
            parts[i] = URLDecoder.decode(parts[i], StandardCharsets.UTF_8);
        }
        String kind;
        int first;
        if (parts.length == 4 && (parts[0].equals("live") || parts[0].equals("movie") || parts[0].equals("series"))) {
            kind = parts[0];
            first = 1;
        } else if (parts.length == 6 && parts[0].equals("timeshift")) {
            kind = "timeshift";
            first = 1;
        } else if (parts.length == 3) {
            kind = "live";
            first = 0;
        } else {
            send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        JsonObject acc = account(map2("username", parts[first], "password", parts[first + 1]));
        if (acc == null) {
            send(ex, 401, "text/plain", "Unauthorized".getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (!isActive(acc)) {
            send(ex, 403, "text/plain", "Forbidden".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String file = parts[parts.length - 1];
        int dot = file.lastIndexOf('.');
        String id = dot >= 0 ? file.substring(0, dot) : file;
        String ext = dot >= 0 ? file.substring(dot + 1) : "";
        // For timeshift, only the duration segment (parts[3]) is checked, and it must parse to a
        // positive number. The start-time segment is never read, and the body is the same
        // generated stream as live, not the archive from that time.
        String itemExt = itemExtension(kind, id, kind.equals("timeshift") ? parts[3] : null);
        boolean live = kind.equals("live") || kind.equals("timeshift");
        if (itemExt == null || !(ext.equals("m3u8") || ext.equals("ts") || ext.equals(itemExt) || (live && ext.isEmpty()))) {
            send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (ext.equals("m3u8")) {
            // Every m3u8, live or not, is a one-segment playlist that ends with #EXT-X-ENDLIST and
            // names id.ts relative to the request. A real live playlist has no end tag and keeps
            // adding segments.
            String playlist = "#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:10\n#EXT-X-MEDIA-SEQUENCE:0\n#EXTINF:10.0,\n"
                    + id + ".ts\n#EXT-X-ENDLIST\n";
            send(ex, 200, "application/vnd.apple.mpegurl", playlist.getBytes(StandardCharsets.UTF_8));
            return;
        }
        boolean ts = ext.equals("ts") || ext.isEmpty();
        JsonObject item = kind.equals("movie") ? find("movies", id) : kind.equals("series") ? episode(id) : null;
        if (!ts && item != null && item.has("media_bytes")) {
            sendLarge(ex, contentType(ext), Integer.parseInt(id), item.get("media_bytes").getAsLong());
            return;
        }
        // Bodies are generated bytes, not video. A TS body holds only null packets, so it has no
        // picture or sound, and its length is the server's media_bytes rounded down to whole
        // 188-byte packets, at least one. For example, 1000 gives 5 packets, or 940 bytes. Other
        // containers get mediaByte values with no valid file header.
        byte[] body = media(Integer.parseInt(id), ts, server().get("media_bytes").getAsInt());
        sendRange(ex, ts ? "video/mp2t" : contentType(ext), body);
    }

    /** The container of the item a stream path names, "ts" for channels; null when there is none. */
    private String itemExtension(String kind, String id, String duration) {
        switch (kind) {
            case "live":
                return find("channels", id) != null ? "ts" : null;
            case "timeshift": {
                JsonObject c = find("channels", id);
                return c != null && c.get("tv_archive").getAsInt() == 1 && parseInt(duration, 0) > 0 ? "ts" : null;
            }
            case "movie": {
                JsonObject m = find("movies", id);
                return m != null ? str(m, "container_extension") : null;
            }
            default: {
                JsonObject ep = episode(id);
                return ep != null ? str(ep, "container_extension") : null;
            }
        }
    }

    private JsonObject episode(String id) {
        for (JsonElement s : data.getAsJsonArray("series")) {
            for (JsonElement se : s.getAsJsonObject().getAsJsonArray("seasons")) {
                for (JsonElement ep : se.getAsJsonObject().getAsJsonArray("episodes")) {
                    if (str(ep.getAsJsonObject(), "id").equals(id)) {
                        return ep.getAsJsonObject();
                    }
                }
            }
        }
        return null;
    }

    /** The byte at an offset of an item's body, for media() and sendLarge(). */
    public static byte mediaByte(int id, long at) {
        return (byte) (at * 31 + id * 17 + (at >>> 8));
    }

    /**
     * An item with its own "media_bytes" (large, e.g. for downloads) has its body made while it is
     * sent, at about 5 MB/s as over a real network, whole or from a "Range: bytes=N-" offset (206).
     */
    private static void sendLarge(HttpExchange ex, String type, int id, long size) throws IOException {
        String range = ex.getRequestHeaders().getFirst("Range");
        long from = 0;
        if (range != null && range.matches("bytes=\\d+-")) {
            from = Long.parseLong(range.substring(6, range.length() - 1));
        }
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        ex.getResponseHeaders().set("Content-Type", type);
        if (from >= size) {
            ex.getResponseHeaders().set("Content-Range", "bytes */" + size);
            ex.sendResponseHeaders(416, -1);
            return;
        }
        if (from > 0) {
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (size - 1) + "/" + size);
        }
        int code = from > 0 ? 206 : 200;
        if (ex.getRequestMethod().equals("HEAD")) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(size - from));
            ex.sendResponseHeaders(code, -1);
            return;
        }
        ex.sendResponseHeaders(code, size - from);
        byte[] chunk = new byte[65536];
        try (OutputStream out = ex.getResponseBody()) {
            for (long at = from; at < size; ) {
                int n = (int) Math.min(chunk.length, size - at);
                for (int i = 0; i < n; i++) {
                    chunk[i] = mediaByte(id, at + i);
                }
                out.write(chunk, 0, n);
                at += n;
                try {
                    Thread.sleep(12);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }
    }

    /** Deterministic bytes for an item; for MPEG-TS, 188-byte null packets. */
    private static byte[] media(int id, boolean ts, int size) {
        if (ts) {
            byte[] b = new byte[Math.max(1, size / 188) * 188];
            for (int i = 0; i < b.length; i++) {
                int at = i % 188;
                b[i] = (byte) (at == 0 ? 0x47 : at == 1 ? 0x1F : at == 2 ? 0xFF : at == 3 ? 0x10 : id + i);
            }
            return b;
        }
        byte[] b = new byte[size];
        for (int i = 0; i < size; i++) {
            b[i] = mediaByte(id, i);
        }
        return b;
    }

    private static String contentType(String ext) {
        switch (ext) {
            case "mp4":
                return "video/mp4";
            case "mkv":
                return "video/x-matroska";
            case "avi":
                return "video/x-msvideo";
            default:
                return "application/octet-stream";
        }
    }

    /** Serves the body whole, or the part a "Range: bytes=N-[M]" header asks for (206). */
    private static void sendRange(HttpExchange ex, String type, byte[] body) throws IOException {
        String range = ex.getRequestHeaders().getFirst("Range");
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        if (range == null || !range.startsWith("bytes=")) {
            send(ex, 200, type, body);
            return;
        }
        String spec = range.substring(6).trim();
        int dash = spec.indexOf('-');
        long from;
        long to = body.length - 1;
        try {
            if (dash == 0) {
                from = Math.max(0, body.length - Long.parseLong(spec.substring(1)));
            } else {
                from = Long.parseLong(spec.substring(0, dash));
                if (dash < spec.length() - 1) {
                    to = Math.min(to, Long.parseLong(spec.substring(dash + 1)));
                }
            }
        } catch (RuntimeException e) {
            send(ex, 200, type, body);
            return;
        }
        if (from >= body.length || from > to) {
            ex.getResponseHeaders().set("Content-Range", "bytes */" + body.length);
            send(ex, 416, "text/plain", new byte[0]);
            return;
        }
        byte[] part = new byte[(int) (to - from + 1)];
        System.arraycopy(body, (int) from, part, 0, part.length);
        ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + body.length);
        send(ex, 206, type, part);
    }

    // ---- helpers ----

    private JsonObject server() {
        return data.getAsJsonObject("server");
    }

    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new LinkedHashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), p);
        if (ex.getRequestMethod().equals("POST")) {
            try (InputStream in = ex.getRequestBody()) {
                String type = ex.getRequestHeaders().getFirst("Content-Type");
                String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                    parseForm(body, p);
                }
            }
        }
        return p;
    }

    private static void parseForm(String s, Map<String, String> p) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq >= 0 ? pair.substring(0, eq) : pair;
            String v = eq >= 0 ? pair.substring(eq + 1) : "";
            p.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static void json(HttpExchange ex, Object value) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", GSON.toJson(value).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        if (ex.getRequestMethod().equals("HEAD")) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
            ex.sendResponseHeaders(code, -1);
            return;
        }
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private static Map<String, String> map2(String k1, String v1, String k2, String v2) {
        Map<String, String> m = new LinkedHashMap<>();
        m.put(k1, v1);
        m.put(k2, v2);
        return m;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int parseInt(String s, int fallback) {
        try {
            return Integer.parseInt(s);
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static String duration(int secs) {
        return String.format(Locale.ROOT, "%02d:%02d:%02d", secs / 3600, secs % 3600 / 60, secs % 60);
    }

    private static String xml(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
