/*
 * Contract for a closeable store addressed by StoreKey, where open returns a StoreHandle and
 * membership, listing, query, removal and size work per key.
 */
package unnamed;

import java.io.Closeable;
import java.util.Set;

public interface KeyValueStore extends Closeable {
    void attach(StoreHandle handle);

    void clearKey(StoreKey key);

    boolean contains(StoreKey key, String str);

    void insert(StoreKey key);

    Set keys(StoreKey key);

    StoreHandle open(StoreKey key, OpenOptions options);

    QueryResult query(StoreKey key, Set set);

    void remove(StoreKey key);

    long sizeOf(StoreKey key);
}
