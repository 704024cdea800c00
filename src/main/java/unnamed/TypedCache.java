/*
 * LinkedEntryMap that answers lookups from its own HashMap. Removal runs the parent's removal
 * first and then drops the key from that map.
 */
package unnamed;

import java.util.HashMap;

public final class TypedCache extends LinkedEntryMap {
    public final HashMap map = new HashMap();

    @Override // unnamed.LinkedEntryMap
    public final MapEntry lookup(Object obj) {
        return (MapEntry) this.map.get(obj);
    }

    @Override // unnamed.LinkedEntryMap
    public final Object removeAndReturn(Object obj) {
        Object removed = super.removeAndReturn(obj);
        this.map.remove(obj);
        return removed;
    }
}
