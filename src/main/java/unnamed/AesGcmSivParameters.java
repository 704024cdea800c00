/*
 * Holds AES-GCM-SIV parameters as two final fields, a key size in bytes and a variant. Two
 * instances are equal when both fields match, and toString describes them for display.
 */
package unnamed;

import java.util.Objects;

public final class AesGcmSivParameters extends Parameters {
    public final int keySize;
    public final ConstantSet variant;

    public AesGcmSivParameters(final int keySize, final ConstantSet variant) {
        this.keySize = keySize;
        this.variant = variant;
    }

    @Override
    public final boolean equals(final Object o) {
        if (!(o instanceof AesGcmSivParameters)) {
            return false;
        }
        final AesGcmSivParameters aesGcmSivParameters = (AesGcmSivParameters) o;
        // The variant is compared by reference; null or an object of any other class is never
        // equal.
        return aesGcmSivParameters.keySize == keySize && aesGcmSivParameters.variant == variant;
    }

    public final int hashCode() {
        // Hashes the same two fields that equals compares, so equal objects get equal hashes.
        return Objects.hash(new Object[]{keySize, variant});
    }

    public final String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("AesGcmSiv Parameters (variant: ");
        sb.append(variant);
        sb.append(", ");
        return StringUtils.appendAndBuild(sb, keySize, "-byte key)");
    }
}
