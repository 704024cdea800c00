/*
 * Holds one static raw HashMap, created empty and shared across the process.
 */
package unnamed;

import java.util.HashMap;

public abstract class ProxyCache {
    public static final HashMap entries = new HashMap(0);
}
