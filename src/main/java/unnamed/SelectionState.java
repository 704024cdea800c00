/*
 * Mutable holder of two flags and an index. The index starts at -1 and both flags start false.
 */
package unnamed;

public final class SelectionState {
    public boolean changed;
    public boolean visible;
    public int selectedIndex = -1;
}
