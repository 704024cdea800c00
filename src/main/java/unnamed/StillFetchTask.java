package unnamed;

/**
 * Looks up the TMDB still of one episode: the series is found by its title, then its season is
 * read in one request (MetadataCache.fetchSeasonStills). The series key has the form
 * "ep_<series id>_s<season>"; a series TMDB does not know is marked "__NONE__".
 */
public final class StillFetchTask implements Runnable {
    public final MetadataCache cache;
    public final String key;
    public final String seriesKey;
    public final String apiKey;
    public final String title;
    public final PlayStreamAction callback;

    public StillFetchTask(MetadataCache cache, String key, String seriesKey, String apiKey, String title, PlayStreamAction callback) {
        this.cache = cache;
        this.key = key;
        this.seriesKey = seriesKey;
        this.apiKey = apiKey;
        this.title = title;
        this.callback = callback;
    }

    @Override
    public final void run() {
        try {
            int tmdbId = MetadataCache.searchTvId(apiKey, title);
            // "ep_123_s2" splits into "ep_123" and "2", giving series id 123 (after the last '_')
            // and season 2.
            String[] parts = seriesKey.split("_s");
            // A series TMDB does not find, or a key without a season part, is marked "__NONE__"
            // and is not fetched.
            if (tmdbId <= 0 || parts.length < 2) {
                cache.cacheValue(key, "__NONE__");
                return;
            }
            int seriesId = Integer.parseInt(parts[0].substring(parts[0].lastIndexOf('_') + 1));
            int season = Integer.parseInt(parts[1]);
            cache.fetchSeasonStills(apiKey, tmdbId, seriesId, season, key, callback);
        } catch (NumberFormatException e) {
            // A non-numeric id or season is marked the same way.
            cache.cacheValue(key, "__NONE__");
        } finally {
            // The pending mark is cleared on every path, including the early returns and thrown
            // exceptions.
            cache.removePending(key);
        }
    }
}
