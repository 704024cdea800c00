/*
 * Maps string keys to Joda DateTimeZone values and exposes the set of known keys.
 */
package unnamed;

import java.util.Set;
import org.joda.time.DateTimeZone;

public interface EntryLookup {
    DateTimeZone findEntry(String key);

    Set getKeys();
}
