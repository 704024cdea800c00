/*
 * Calls RegistryHolder.getInstance() once, when the JVM first initializes this class.
 */
package unnamed;

public final class NativeLibraryInit implements RegistryMarker {

    static {
        RegistryHolder.getInstance();
    }

}
