/*
 * Abstract serializable base whose equality comes from three subclass-supplied parts: a
 * descriptor, an id read through that descriptor, and an extra.
 */
package unnamed;

import java.io.Serializable;

public abstract class Property2 implements Serializable {
    private static final long serialVersionUID = 1971226328211649661L;

    public Property2() {
        super();
    }

    public abstract long getId();

    public abstract TimeSystem getExtra();

    public abstract TimeField getDescriptor();

    @Override
    public final boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof Property2)) {
            return false;
        }

        final Property2 other = (Property2) obj;

        // The get(id) values must match and the descriptor types be equal; extras then match when
        // both are null or equals agrees.
        if (this.getDescriptor().get(this.getId()) == other.getDescriptor().get(other.getId())
                && this.getDescriptor().getType().equals(other.getDescriptor().getType())) {
            final TimeSystem extra = this.getExtra();
            final TimeSystem otherExtra = other.getExtra();
            return extra == otherExtra || (extra != null && otherExtra != null && extra.equals(otherExtra));
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // For example, get(id) of 3 gives 51, and the type's and extra's hash codes are added to
        // that.
        int hash = this.getDescriptor().get(this.getId()) * 17;
        hash = this.getDescriptor().getType().hashCode() + hash;
        return this.getExtra().hashCode() + hash;
    }

    @Override
    public final String toString() {
        return "Property[" + this.getDescriptor().getName() + "]";
    }
}
