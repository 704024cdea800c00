/*
 * Value key pairing a ServiceKey with a ServiceFeature. Equality, hash code and text form are all
 * derived from these two fields, so two keys built from matching parts behave as one key in
 * hash-based collections.
 */
package unnamed;

import java.util.Arrays;

public final class FeatureKey {
    public final ServiceKey key;
    public final ServiceFeature feature;

    public FeatureKey(ServiceKey key, ServiceFeature feature) {
        this.key = key;
        this.feature = feature;
    }

    public final boolean equals(Object obj) {
        if (obj == null) return false;
        if (!(obj instanceof FeatureKey)) return false;
        FeatureKey other = (FeatureKey) obj;
        // Null or any non-FeatureKey object is unequal; otherwise both fields must match through
        // TimeUtils.areEqual.
        return TimeUtils.areEqual(key, other.key) && TimeUtils.areEqual(feature, other.feature);
    }

    @Override
    public final int hashCode() {
        // Hashes the same two fields that equals compares, in the same order, so equal keys get
        // equal hashes.
        return Arrays.hashCode(new Object[]{key, feature});
    }

    public final String toString() {
        // The text lists each field under its label, key first and then feature.
        DescriptionBuilder helper = new DescriptionBuilder(this);
        helper.add(key, "key");
        helper.add(feature, "feature");
        return helper.toString();
    }

}
