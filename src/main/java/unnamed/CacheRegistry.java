/*
 * Shuts down every registered model: each is flagged closed, every value in its cache map and
 * every member of its resources set goes to BaseModel.closeResource, its release method runs, and
 * the registry is then emptied.
 */
package unnamed;

import java.io.Closeable;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

public final class CacheRegistry {
    public final LinkedHashMap entries = new LinkedHashMap();

    public void closeAll() {
        for (BaseModel m : (Collection<BaseModel>) entries.values()) {
            m.closed = true;
            HashMap cache = m.cache;
            if (cache != null) {
                // Each collection is walked while holding its own monitor, which blocks only code
                // that synchronizes on that same object; null collections are skipped.
                synchronized (cache) {
                    for (Object v : m.cache.values()) {
                        BaseModel.closeResource(v);
                    }
                }
            }
            LinkedHashSet resources = m.resources;
            if (resources != null) {
                synchronized (resources) {
                    Iterator iterator = m.resources.iterator();
                    while (iterator.hasNext()) {
                        BaseModel.closeResource((Closeable) iterator.next());
                    }
                }
            }
            m.release();
        }
        entries.clear();
    }
}
