/*
 * Contract for looking up a RawMessageInfo by class and checking whether a class has one.
 */
package unnamed;

public interface ServiceLookup {
    RawMessageInfo getService(Class cls);

    boolean hasService(Class cls);
}
