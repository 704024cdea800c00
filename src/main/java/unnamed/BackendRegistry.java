/*
 * Creates Backend instances on demand by name and caches them, so each name maps to one instance.
 * getBackend is synchronized, so concurrent callers share that instance. A name with no factory
 * returns null and is not cached, so later calls look it up again.
 */
package unnamed;

import android.content.Context;

import com.google.android.datatransport.cct.CctBackendFactory;

import java.util.HashMap;

public final class BackendRegistry {
    public final HashMap backends;
    public final FactoryLookup factories;
    public final BackendConfig config;

    public BackendRegistry(Context context, BackendConfig backendConfig) {
        FactoryLookup lookup = new FactoryLookup(context, 5);
        this.backends = new HashMap();
        this.factories = lookup;
        this.config = backendConfig;
    }

    public final synchronized Backend getBackend(String str) {
        if (this.backends.containsKey(str)) {
            return (Backend) this.backends.get(str);
        }
        CctBackendFactory factory = this.factories.find(str);
        if (factory == null) {
            return null;
        }
        BackendConfig cfg = this.config;
        Backend create = factory.create(new BackendContext(cfg.context, cfg.wallClock, cfg.monotonicClock, str));
        this.backends.put(str, create);
        return create;
    }
}
