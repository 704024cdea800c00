/*
 * Static helpers on PersistentMap that take untyped arguments and cast them, so an argument of any
 * other type raises ClassCastException. They cover editability checks, creating an editable empty
 * map from PersistentMap.EMPTY, freezing, and merging one map into another.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

public final class MapOpsKt {

    public static void failUnsupported(Object obj) {
        KeyBuilder.throwUnsupported(obj);
        // Reached only if throwUnsupported returns; throwing null raises NullPointerException, so
        // this method never returns normally.
        throw null;
    }

    public static boolean isNotEditable(Object obj) {
        return !((PersistentMap) obj).isEditable();
    }

    public static void requireEmptyValue(Object obj, Object obj2) {
        PersistentMap persistentMap = (PersistentMap) obj;
        if (obj2 != null) {
            throw new ClassCastException();
        }
        if (persistentMap.isEmpty()) {
            return;
        }
        Iterator it = persistentMap.entrySet().iterator();
        if (!it.hasNext()) {
            return;
        }
        // Any entry present means the map cannot be handled here.
        Map.Entry next = (Map.Entry) it.next();
        next.getKey();
        next.getValue();
        throw null;
    }

    public static PersistentMap mergeMaps(Object obj, Object obj2) {
        PersistentMap mutableMap = (PersistentMap) obj;
        PersistentMap persistentMap = (PersistentMap) obj2;
        // An empty source leaves the target untouched and returns it as passed, even when it is
        // not editable.
        if (!persistentMap.isEmpty()) {
            if (!mutableMap.isEditable()) {
                // A non-editable target is replaced by its mutated copy, so callers must use the
                // returned map rather than their argument.
                mutableMap = mutableMap.mutate();
            }
            mutableMap.beginUpdate();
            if (!persistentMap.isEmpty()) {
                mutableMap.putAll(persistentMap);
            }
        }
        return mutableMap;
    }

    public static PersistentMap emptyMap() {
        return PersistentMap.EMPTY.mutate();
    }

    public static void freezeMap(Object obj) {
        ((PersistentMap) obj).freeze();
    }
}
