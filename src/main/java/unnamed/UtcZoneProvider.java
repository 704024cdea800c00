/*
 * Zone lookup that knows only the id "UTC". findEntry matches it case-insensitively and returns
 * DateTimeZone.UTC, or null for any other key; getKeys returns a set holding just that id.
 */
package unnamed;

import java.util.Collections;
import java.util.Set;
import org.joda.time.DateTimeZone;

public final class UtcZoneProvider implements EntryLookup {

    public static final Set ZONE_IDS = Collections.singleton("UTC");

    @Override
    public final DateTimeZone findEntry(final String key) {
        if ("UTC".equalsIgnoreCase(key)) {
            return DateTimeZone.UTC;
        }
        return null;
    }

    @Override
    public final Set getKeys() {
        return ZONE_IDS;
    }
}
