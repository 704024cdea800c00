/*
 * Immutable pair that ties a Class to a ClassCallback; both fields are final and set once by the
 * constructor.
 */
package unnamed;

public final class ClassCallbackPair {
    public final Class clazz;
    public final ClassCallback callback;

    public ClassCallbackPair(final Class type, final ClassCallback callback) {
        this.callback = callback;
        this.clazz = type;
    }
}
