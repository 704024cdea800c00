// Stand-in for the outside servers the app names by host: TMDB (api.themoviedb.org, image.tmdb.org), the Cloudflare
// speed test (speed.cloudflare.com), OpenSubtitles (api.opensubtitles.com) and the public IP lookup (api.ipify.org).
package panel;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * One HTTPS server on loopback port 443 for the outside hosts, with a certificate for their names that the JVM is
 * made to trust. The JVM maps the names to it through its hosts file (-Djdk.net.hosts.file); its answers are computed
 * from the request and outside-data.json.
 */
public final class OutsideServer {
    private static final String[] HOSTS = {"api.themoviedb.org", "image.tmdb.org", "speed.cloudflare.com",
            "api.opensubtitles.com", "api.ipify.org"};
    private static final char[] PASSWORD = "outside".toCharArray();
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    private static OutsideServer running;

    private final JsonObject tmdb;
    private final JsonObject subtitles;
    private final Set<String> images = new HashSet<>();
    private final HttpsServer https;
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    private OutsideServer(JsonObject data, SSLContext tls) throws IOException {
        this.tmdb = data.getAsJsonObject("tmdb");
        this.subtitles = data.getAsJsonObject("opensubtitles");
        for (String kind : new String[]{"movies", "tv"}) {
            for (JsonElement e : tmdb.getAsJsonArray(kind)) {
                JsonObject item = e.getAsJsonObject();
                addImage(item, "poster_path");
                for (JsonElement c : array(item, "cast")) {
                    addImage(c.getAsJsonObject(), "profile_path");
                }
                for (JsonElement s : array(item, "seasons")) {
                    for (JsonElement ep : s.getAsJsonObject().getAsJsonArray("episodes")) {
                        addImage(ep.getAsJsonObject(), "still_path");
                    }
                }
            }
        }
        this.https = bind();
        this.https.setHttpsConfigurator(new HttpsConfigurator(tls));
        this.https.createContext("/", this::handle);
        this.https.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "outside-stand-in");
            t.setDaemon(true);
            return t;
        }));
        this.https.start();
        String hostsFile = System.getProperty("jdk.net.hosts.file");
        String line = https.getAddress().getAddress().getHostAddress() + " " + String.join(" ", HOSTS) + "\n";
        Files.write(Paths.get(hostsFile), (line + "127.0.0.1 localhost\n").getBytes(StandardCharsets.US_ASCII));
    }

    /**
     * Starts the stand-in (once) and makes the JVM's default TLS context and HttpsURLConnection trust its certificate
     * (made with keytool into target/outside-server.p12 when missing). The JVM must map the names through
     * -Djdk.net.hosts.file, which this rewrites with the address bound: 127.0.0.1, or the next free 127.0.0.x.
     */
    public static synchronized OutsideServer start() throws IOException {
        if (running != null) {
            return running;
        }
        if (System.getProperty("jdk.net.hosts.file") == null) {
            throw new IllegalStateException("-Djdk.net.hosts.file is not set: the outside hosts would be reached");
        }
        File store = new File("target/outside-server.p12");
        if (!store.exists()) {
            generateKeyStore(store);
        }
        try (Reader reader = Files.newBufferedReader(Paths.get("stubs/panel/outside-data.json"), StandardCharsets.UTF_8)) {
            SSLContext tls = trust(store);
            running = new OutsideServer(JsonParser.parseReader(reader).getAsJsonObject(), tls);
            return running;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    /** Every request received so far, as "METHOD https://host/path?rawQuery". */
    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    private static HttpsServer bind() throws IOException {
        for (int last = 1; ; last++) {
            try {
                return HttpsServer.create(new InetSocketAddress(InetAddress.getByAddress(new byte[]{127, 0, 0, (byte) last}), 443), 0);
            } catch (BindException e) {
                if (last == 30) {
                    throw e;
                }
            }
        }
    }

    private static void generateKeyStore(File store) throws IOException {
        store.getParentFile().mkdirs();
        StringBuilder san = new StringBuilder("SAN=");
        for (String host : HOSTS) {
            san.append(san.length() > 4 ? "," : "").append("dns:").append(host);
        }
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-alias", "outside", "-keyalg", "EC", "-groupname", "secp256r1", "-validity", "3650",
                "-dname", "CN=" + HOSTS[0], "-ext", san.toString(), "-storetype", "PKCS12",
                "-keystore", store.getPath(), "-storepass", new String(PASSWORD), "-keypass", new String(PASSWORD))
                .redirectErrorStream(true).start();
        String output = new String(keytool.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        try {
            if (keytool.waitFor() != 0) {
                throw new IOException("keytool failed: " + output);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IOException(e);
        }
    }

    /** A TLS context with the stand-in's key that trusts its certificate, set as the JVM's default. */
    private static SSLContext trust(File store) throws IOException, GeneralSecurityException {
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store)) {
            keys.load(in, PASSWORD);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, PASSWORD);
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(keys);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
        SSLContext.setDefault(tls);
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
        return tls;
    }

    // ---- dispatch ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String host = ex.getRequestHeaders().getFirst("Host");
            host = host == null ? "" : host.replaceFirst(":\\d+$", "").toLowerCase(Locale.ROOT);
            String path = ex.getRequestURI().getRawPath();
            String query = ex.getRequestURI().getRawQuery();
            requests.add(ex.getRequestMethod() + " https://" + host + path + (query != null ? "?" + query : ""));
            Map<String, String> p = params(query);
            switch (host) {
                case "api.themoviedb.org":
                    tmdbApi(ex, path, p);
                    break;
                case "image.tmdb.org":
                    image(ex, path);
                    break;
                case "speed.cloudflare.com":
                    speed(ex, path, p);
                    break;
                case "api.opensubtitles.com":
                    openSubtitles(ex, path, p);
                    break;
                case "api.ipify.org":
                    // The body is the caller's address as this server sees it, which is a loopback
                    // address here. The real api.ipify.org reports the caller's public address.
                    send(ex, 200, "text/plain", ex.getRemoteAddress().getAddress().getHostAddress().getBytes(StandardCharsets.US_ASCII));
                    break;
                default:
                    send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
                    break;
            }
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    // ---- TMDB (API v3 and images) ----

    private void tmdbApi(HttpExchange ex, String path, Map<String, String> p) throws IOException {
        if (!contains(tmdb.getAsJsonArray("api_keys"), p.get("api_key"))) {
            json(ex, 401, map("status_code", 7, "status_message", "Invalid API key: You must be granted a valid key.",
                    "success", false));
            return;
        }
        String[] parts = path.split("/");
        if (path.equals("/3/search/movie") || path.equals("/3/search/tv")) {
            boolean movies = path.endsWith("movie");
            String q = words(p.getOrDefault("query", ""));
            List<Map<String, Object>> results = new ArrayList<>();
            for (JsonElement e : tmdb.getAsJsonArray(movies ? "movies" : "tv")) {
                JsonObject item = e.getAsJsonObject();
                if (!q.isEmpty() && words(str(item, movies ? "title" : "name")).contains(q)) {
                    results.add(movies
                            ? map("id", item.get("id"), "title", item.get("title"), "release_date", item.get("release_date"),
                                    "poster_path", item.get("poster_path"))
                            : map("id", item.get("id"), "name", item.get("name"), "first_air_date", item.get("first_air_date"),
                                    "poster_path", item.get("poster_path")));
                }
            }
            // Every match comes back on page 1 of 1, however many there are. Each result has only
            // the id, title or name, date and poster. The real TMDB search pages its results and
            // gives more fields for each item.
            json(ex, 200, map("page", 1, "results", results, "total_pages", 1, "total_results", results.size()));
        } else if (parts.length == 5 && parts[2].equals("movie") && parts[4].equals("credits") && find("movies", parts[3]) != null) {
            List<Map<String, Object>> cast = new ArrayList<>();
            for (JsonElement c : array(find("movies", parts[3]), "cast")) {
                JsonObject member = c.getAsJsonObject();
                cast.add(map("name", member.get("name"), "character", member.get("character"),
                        "profile_path", member.get("profile_path"), "order", cast.size()));
            }
            // The crew list is always empty here, and each cast member's order is just its
            // position in the data. The real TMDB credits answer fills crew as well.
            json(ex, 200, map("id", Integer.parseInt(parts[3]), "cast", cast, "crew", new ArrayList<>()));
        } else if (parts.length == 6 && parts[2].equals("tv") && parts[4].equals("season") && season(find("tv", parts[3]), parts[5]) != null) {
            JsonObject season = season(find("tv", parts[3]), parts[5]);
            int number = season.get("season_number").getAsInt();
            List<Map<String, Object>> episodes = new ArrayList<>();
            for (JsonElement e : season.getAsJsonArray("episodes")) {
                JsonObject ep = e.getAsJsonObject();
                episodes.add(map("episode_number", ep.get("episode_number"), "season_number", number,
                        "name", ep.get("name"), "still_path", ep.get("still_path")));
            }
            // Only the number, a name that is always "Season N" and the episodes come back, with
            // four fields per episode. The real TMDB season answer carries more, such as an
            // overview and air dates, and the season's own name.
            json(ex, 200, map("season_number", number, "name", "Season " + number, "episodes", episodes));
        } else {
            json(ex, 404, map("status_code", 34, "status_message", "The resource you requested could not be found.",
                    "success", false));
        }
    }

    private JsonObject find(String kind, String id) {
        for (JsonElement e : tmdb.getAsJsonArray(kind)) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject season(JsonObject show, String number) {
        for (JsonElement s : array(show, "seasons")) {
            if (s.getAsJsonObject().get("season_number").getAsString().equals(number)) {
                return s.getAsJsonObject();
            }
        }
        return null;
    }

    /** /t/p/{size}/{file}: a small PNG in a colour of its own for each image the data names. */
    private void image(HttpExchange ex, String path) throws IOException {
        String[] parts = path.split("/", 5);
        if (parts.length != 5 || !parts[1].equals("t") || !parts[2].equals("p") || !images.contains("/" + parts[4])) {
            send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        // The size segment in parts[3] is ignored. Every known file gets the same flat 20x30 PNG,
        // in a colour taken from its name's hash. image.tmdb.org instead returns the actual
        // picture at the requested size.
        send(ex, 200, "image/png", png(0x404040 | (parts[4].hashCode() & 0xBFBFBF), 20, 30));
    }

    private void addImage(JsonObject item, String key) {
        String path = str(item, key);
        if (!path.isEmpty()) {
            images.add(path);
        }
    }

    private static byte[] png(int rgb, int width, int height) throws IOException {
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(pixels)) {
            for (int y = 0; y < height; y++) {
                z.write(0);
                for (int x = 0; x < width; x++) {
                    z.write(new byte[]{(byte) (rgb >> 16), (byte) (rgb >> 8), (byte) rgb});
                }
            }
        }
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        DataOutputStream h = new DataOutputStream(header);
        h.writeInt(width);
        h.writeInt(height);
        h.write(new byte[]{8, 2, 0, 0, 0});
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(out);
        d.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        chunk(d, "IHDR", header.toByteArray());
        chunk(d, "IDAT", pixels.toByteArray());
        chunk(d, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(DataOutputStream out, String type, byte[] body) throws IOException {
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(body);
        out.writeInt(body.length);
        out.write(name);
        out.write(body);
        out.writeInt((int) crc.getValue());
    }

    // ---- speed test ----

    /** __down?bytes=N sends N bytes; __up (POST) reads the whole body. */
    private static void speed(HttpExchange ex, String path, Map<String, String> p) throws IOException {
        if (path.equals("/__down") && ex.getRequestMethod().equals("GET")) {
            long size;
            try {
                size = Long.parseLong(p.getOrDefault("bytes", "0"));
            } catch (NumberFormatException e) {
                size = -1;
            }
            if (size < 0) {
                send(ex, 400, "text/plain", "bytes must be a number".getBytes(StandardCharsets.UTF_8));
                return;
            }
            ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
            ex.sendResponseHeaders(200, size == 0 ? -1 : size);
            byte[] block = new byte[65536];
            try (OutputStream out = ex.getResponseBody()) {
                for (long left = size; left > 0; left -= block.length) {
                    out.write(block, 0, (int) Math.min(block.length, left));
                }
            }
        } else if (path.equals("/__up") && ex.getRequestMethod().equals("POST")) {
            try (InputStream in = ex.getRequestBody()) {
                in.transferTo(OutputStream.nullOutputStream());
            }
            send(ex, 200, "text/plain", new byte[0]);
        } else {
            send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    // ---- OpenSubtitles (REST API v1) ----

    private void openSubtitles(HttpExchange ex, String path, Map<String, String> p) throws IOException {
        if (path.startsWith("/download/")) {
            JsonObject sub = subtitle(path.split("/")[2]);
            if (sub == null) {
                send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            StringBuilder srt = new StringBuilder();
            JsonArray lines = sub.getAsJsonArray("lines");
            for (int i = 0; i < lines.size(); i++) {
                srt.append(i + 1).append('\n').append(String.format(Locale.ROOT, "00:00:%02d,000 --> 00:00:%02d,500\n",
                        i * 3 + 1, i * 3 + 3)).append(lines.get(i).getAsString()).append("\n\n");
            }
            send(ex, 200, "application/x-subrip", srt.toString().getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (!contains(subtitles.getAsJsonArray("api_keys"), ex.getRequestHeaders().getFirst("Api-Key"))) {
            json(ex, 401, map("message", "You cannot consume this service"));
            return;
        }
        String method = ex.getRequestMethod();
        if (path.equals("/api/v1/subtitles") && method.equals("GET")) {
            String q = words(p.getOrDefault("query", ""));
            List<String> languages = List.of(p.getOrDefault("languages", "").split(","));
            List<Map<String, Object>> data = new ArrayList<>();
            for (JsonElement e : subtitles.getAsJsonArray("subtitles")) {
                JsonObject sub = e.getAsJsonObject();
                String title = words(str(sub, "title"));
                boolean language = languages.contains("") || languages.contains(str(sub, "language"));
                if (!q.isEmpty() && language && (title.contains(q) || q.contains(title))) {
                    data.add(map("id", str(sub, "file_id"), "type", "subtitle", "attributes", map(
                            "language", sub.get("language"), "release", sub.get("title"),
                            "files", List.of(map("file_id", sub.get("file_id"), "file_name", fileName(sub))))));
                }
            }
            json(ex, 200, map("total_pages", 1, "total_count", data.size(), "per_page", 60, "page", 1, "data", data));
            return;
        }
        JsonObject body = method.equals("POST") ? requestJson(ex) : null;
        if (path.equals("/api/v1/login") && body != null) {
            for (JsonElement e : subtitles.getAsJsonArray("users")) {
                JsonObject user = e.getAsJsonObject();
                if (str(user, "username").equals(str(body, "username")) && str(user, "password").equals(str(body, "password"))) {
                    // The token is only Base64 of "user:" plus the username, and knownToken
                    // recomputes it the same way to check it. The real OpenSubtitles login returns
                    // a signed JWT.
                    String token = Base64.getEncoder().encodeToString(("user:" + str(user, "username")).getBytes(StandardCharsets.UTF_8));
                    // allowed_downloads and level are fixed and the same for every user, rather
                    // than taken from the account as on the real service.
                    json(ex, 200, map("user", map("allowed_downloads", 100, "level", "Sub leecher"), "token", token, "status", 200));
                    return;
                }
            }
            json(ex, 401, map("message", "Error, invalid username/password", "status", 401));
        } else if (path.equals("/api/v1/download") && body != null) {
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            if (auth != null && !knownToken(auth.replaceFirst("^Bearer ", ""))) {
                json(ex, 401, map("message", "Invalid token", "status", 401));
                return;
            }
            JsonObject sub = subtitle(str(body, "file_id"));
            if (sub == null) {
                json(ex, 404, map("message", "Invalid file_id", "status", 404));
                return;
            }
            // requests and remaining are fixed at 1 and 99 on every call, so the quota never runs
            // down as it does on the real service. The link points back at this server's own
            // /download/ path, which needs no Api-Key.
            json(ex, 200, map("link", "https://api.opensubtitles.com/download/" + str(sub, "file_id") + "/" + fileName(sub),
                    "file_name", fileName(sub), "requests", 1, "remaining", 99));
        } else {
            json(ex, 404, map("message", "Not found", "status", 404));
        }
    }

    private JsonObject subtitle(String fileId) {
        for (JsonElement e : subtitles.getAsJsonArray("subtitles")) {
            if (str(e.getAsJsonObject(), "file_id").equals(fileId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static String fileName(JsonObject sub) {
        return str(sub, "title").replaceAll("[^A-Za-z0-9]+", ".") + "." + str(sub, "language") + ".srt";
    }

    private boolean knownToken(String token) {
        for (JsonElement e : subtitles.getAsJsonArray("users")) {
            String user = str(e.getAsJsonObject(), "username");
            if (Base64.getEncoder().encodeToString(("user:" + user).getBytes(StandardCharsets.UTF_8)).equals(token)) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject requestJson(HttpExchange ex) throws IOException {
        try (InputStream in = ex.getRequestBody()) {
            JsonElement body = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            return body.isJsonObject() ? body.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    // ---- helpers ----

    private static Map<String, String> params(String query) {
        Map<String, String> p = new LinkedHashMap<>();
        if (query != null && !query.isEmpty()) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                p.put(URLDecoder.decode(eq >= 0 ? pair.substring(0, eq) : pair, StandardCharsets.UTF_8),
                        URLDecoder.decode(eq >= 0 ? pair.substring(eq + 1) : "", StandardCharsets.UTF_8));
            }
        }
        return p;
    }

    /** Lower case, runs of other characters than letters and digits as one space. */
    private static String words(String s) {
        return s.toLowerCase(Locale.ROOT).replaceAll("[^\\p{L}\\p{N}]+", " ").trim();
    }

    private static boolean contains(JsonArray values, String value) {
        for (JsonElement e : values) {
            if (e.getAsString().equals(value)) {
                return true;
            }
        }
        return false;
    }

    private static JsonArray array(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static void json(HttpExchange ex, int code, Object value) throws IOException {
        send(ex, code, "application/json; charset=utf-8", GSON.toJson(value).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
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
}
