/*
 * A single shared empty set. readResolve returns EMPTY, so deserializing gives back that same
 * instance.
 */
package unnamed;

public final class EmptyImmutableSet extends ImmutableSetBase {
    public static final EmptyImmutableSet EMPTY = new EmptyImmutableSet(SetData.EMPTY, 0);
    private static final long serialVersionUID = 0;

    private Object readResolve() {
        return EMPTY;
    }

    public EmptyImmutableSet(SetData data, int i) {
        super(data, i);
    }
}
