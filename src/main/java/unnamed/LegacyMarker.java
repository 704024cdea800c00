/*
 * Marker interface extending BaseVariant without adding any methods.
 */
package unnamed;

public abstract interface LegacyMarker
  extends BaseVariant
{}
