/*
 * Marker interface adding nothing beyond BaseVariant; it exists only as a distinct type.
 */
package unnamed;

public interface ExtendedVariant extends BaseVariant {

}
