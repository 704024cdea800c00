package unnamed;

import java.util.Set;

/**
 * Lookup of entries by string key, with access to the set of all keys.
 */
public interface EntryLookup {
    LookupEntry findEntry(String str);

    Set getKeys();
}
