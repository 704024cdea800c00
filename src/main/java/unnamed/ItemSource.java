/*
 * Marker interface adding no members to BaseVariant.
 */
package unnamed;

public interface ItemSource extends BaseVariant {
}
