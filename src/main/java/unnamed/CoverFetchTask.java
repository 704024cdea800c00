package unnamed;

/**
 * Looks up on TMDB the poster of a title the panel gave none for, keeps it in the metadata cache
 * ("__NONE__" when TMDB has none) and runs the callback on the main thread once one is found. A
 * failed search is not kept, so the title is tried again later.
 */
public final class CoverFetchTask implements Runnable {
    public final MetadataCache cache;
    public final String key;
    public final String type;
    public final String apiKey;
    public final String query;
    public final Runnable callback;

    public CoverFetchTask(MetadataCache cache, String key, String type, String apiKey, String query, Runnable callback) {
        this.cache = cache;
        this.key = key;
        this.type = type;
        this.apiKey = apiKey;
        this.query = query;
        this.callback = callback;
    }

    @Override
    public final void run() {
        try {
            String url = MetadataCache.searchPoster(apiKey, type, query);
            // null means the search failed. Nothing is cached, so a later call tries the title
            // again.
            if (url == null) {
                return;
            }
            // An empty URL means TMDB has no poster, which "__NONE__" records.
            cache.cacheValue(key, url.isEmpty() ? "__NONE__" : url);
            cache.persistCache();
            if (!url.isEmpty() && callback != null) {
                cache.mainHandler.post(callback);
            }
        } finally {
            // This runs on every path, including exceptions, so a new lookup of the key can start.
            cache.removePending(key);
        }
    }
}
