/*
 * Extends zC with a method a() that returns a Class.
 */
package unnamed;

public interface TypedClassSupplier extends zC {
    Class a();
}
