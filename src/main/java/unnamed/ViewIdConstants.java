/*
 * Two fixed int identifiers held as compile-time constants, with no behavior.
 */
package unnamed;

public abstract class ViewIdConstants {
    public static final int report_drawn = 2131428652;
    public static final int view_tree_on_back_pressed_dispatcher_owner = 2131429253;
}
