/*
 * Value object pairing two Class objects, with equality, hashing and text all based on both
 * fields.
 */
package unnamed;

import java.util.Objects;

public final class TypePair {
    public final Class boxedType;
    public final Class primitiveType;

    public TypePair(Class boxedType, Class primitiveType) {
        this.boxedType = boxedType;
        this.primitiveType = primitiveType;
    }

    @Override
    public final boolean equals(Object object) {
        // Null and objects of any other type are never equal to a pair.
        if (!(object instanceof TypePair)) {
            return false;
        }
        TypePair typePair = (TypePair)object;
        boolean bl = false;
        if (typePair.boxedType.equals(this.boxedType)) {
            if (typePair.primitiveType.equals(this.primitiveType)) {
                bl = true;
            }
        }
        return bl;
    }

    @Override
    public final int hashCode() {
        // Hashes the same two fields that equals compares, so equal pairs hash alike in hash-based
        // collections.
        return Objects.hash(this.boxedType, this.primitiveType);
    }

    @Override
    public final String toString() {
        // For example, Integer paired with int prints as "Integer with primitive type: int".
        return this.boxedType.getSimpleName() + " with primitive type: " + this.primitiveType.getSimpleName();
    }
}
