/*
 * Lazily resolves one shared registry with double-checked locking: the volatile field is read once
 * without the lock and again inside it, so only the first caller does the lookup. The lookup
 * reflectively calls getEmptyRegistry on RegistryLoader.loaderClass and falls back to
 * emptyInstance when that class is null or the call fails for any reason.
 */
package unnamed;

import java.util.Collections;
import java.util.Map;

public final class RegistryHolder {
	public static volatile RegistryHolder cachedInstance;
	public static final RegistryHolder emptyInstance;
	/**
	 * Always empty and immutable; nothing here adds entries.
	 */
	public final Map extensions = Collections.emptyMap();

	public static RegistryHolder getInstance() {
		RegistryHolder registryHolder = cachedInstance;
		if (registryHolder == null) {
			synchronized (RegistryHolder.class) {
				registryHolder = cachedInstance;
				if (registryHolder == null) {
					RegistryHolder emptyRegistry;
					Class cls = RegistryLoader.loaderClass;
					if (cls != null) {
						try {
							emptyRegistry = (RegistryHolder) cls.getDeclaredMethod("getEmptyRegistry", null).invoke(null, null);
						} catch (Exception unused) {
							emptyRegistry = emptyInstance;
						}
					} else {
						emptyRegistry = emptyInstance;
					}
					registryHolder = emptyRegistry;
					cachedInstance = registryHolder;
				}
			}
		}
		return registryHolder;
	}

	static {
		try {
			// Probes for the class and ignores its absence; emptyInstance is created either way.
			Class.forName("androidx.datastore.preferences.protobuf.Extension");
		} catch (ClassNotFoundException unused) {
		}
		emptyInstance = new RegistryHolder();
	}
}
