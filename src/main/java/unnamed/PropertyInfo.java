/*
 * Groups an element type, a weight and an index as plain mutable fields.
 */
package unnamed;

public final class PropertyInfo {
    public int elementType;
    public float weight;
    public int index;
}
