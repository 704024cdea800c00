/*
 * Builds resources in one of two modes set by kind. Kind 0 makes equal ResourceKey values share
 * one instance through a bounded cache, using pooled CacheKey objects for lookups. Any other kind
 * wraps a URL model in a ResourceKey and passes it to the wrapped factory.
 */
package unnamed;

import java.net.URL;
import java.util.ArrayDeque;

public final class ResourceLoaderFactory implements ResourceFactory {
    public final int kind;
    public final Object target;

    public ResourceLoaderFactory(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Response2 build(int width, int height, Object model) {
        switch (this.kind) {
            case 0:
                ResourceKey resourceKey = (ResourceKey) model;
                PlayerEngineHandler playerEngineHandler = (PlayerEngineHandler) this.target;
                // With no handler, nothing is cached and the model key is returned as it is.
                if (playerEngineHandler != null) {
                    ArrayDeque pool = CacheKey.pool;
                    // Lookup keys come from a shared pool, and a new one is made only when the
                    // pool is empty.
                    CacheKey cacheKey = (CacheKey) pool.poll();
                    if (cacheKey == null) {
                        cacheKey = new CacheKey();
                    }
                    cacheKey.resourceKey = resourceKey;
                    BoundedCache cache = (KeyedBoundedCache) playerEngineHandler.target;
                    Object cached = cache.entries.get(cacheKey);
                    // the lookup key goes back to the pool once used
                    pool.offer(cacheKey);
                    ResourceKey resourceKey2 = (ResourceKey) cached;
                    if (resourceKey2 == null) {
                        // This second poll can take back the very key object just returned, which
                        // is then stored in the cache.
                        CacheKey cacheKey2 = (CacheKey) pool.poll();
                        if (cacheKey2 == null) {
                            cacheKey2 = new CacheKey();
                        }
                        cacheKey2.resourceKey = resourceKey;
                        // On a miss the key maps to itself, so later equal keys get this first
                        // instance. On a hit, the cached instance replaces the argument.
                        cache.put(cacheKey2, resourceKey);
                    } else {
                        resourceKey = resourceKey2;
                    }
                }
                return new ResultWrapper(resourceKey);
            default:
                // width and height are not used by kind 0. Here they are passed through unchanged,
                // and target must be a ResourceFactory.
                ResourceKey resourceKey3 = new ResourceKey((URL) model);
                return ((ResourceFactory) this.target).build(width, height, resourceKey3);
        }
    }
}
