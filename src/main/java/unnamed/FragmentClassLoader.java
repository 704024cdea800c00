/*
 * Loads classes by name through a two-level cache, keyed first by class loader and then by class
 * name. Lookup failures become FragmentInstantiationException with a message that names the class.
 * Class.forName is called with initialize false, so loading does not run the class's static
 * initializers.
 */
package unnamed;

public final class FragmentClassLoader {
    public static final ClassCache classCache = new ClassCache(0);

    public final androidx.fragment.app.p fragment;

    public FragmentClassLoader(androidx.fragment.app.p pVar) {
        fragment = pVar;
    }

    /**
     * A miss at either level is filled in on the spot: the first call for a loader creates its
     * inner cache, and later calls with the same loader and name return the cached Class.
     * ClassNotFoundException propagates to the caller.
     */
    public static Class loadClass(ClassLoader loader, String name) throws ClassNotFoundException {
        ClassCache cache = classCache;
        ClassCache loaderCache = (ClassCache) cache.get(loader);

        if (loaderCache == null) {
            loaderCache = new ClassCache(0);
            cache.put(loader, loaderCache);
        }

        Class<?> cached = (Class<?>) loaderCache.get(name);

        if (cached == null) {
            cached = Class.forName(name, false, loader);
            loaderCache.put(name, cached);
        }

        return cached;
    }

    /**
     * Loads a fragment class by name, caching it per class loader.
     */
    public static Class loadFragmentClass(ClassLoader classLoader, String className) {
        try {
            Class<?> klass = loadClass(classLoader, className);
            return klass;
        } catch (ClassNotFoundException e) {
            throw new FragmentInstantiationException(
                    StringUtil.concat("Unable to instantiate fragment ", className, ": make sure class name exists"),
                    e);
        } catch (ClassCastException e) {
            throw new FragmentInstantiationException(
                    StringUtil.concat("Unable to instantiate fragment ", className,
                            ": make sure class is a valid subclass of Fragment"),
                    e);
        }
    }
}
