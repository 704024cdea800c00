/*
 * Holds choice items, style, selected index, title and icon resource.
 */
package unnamed;

public final class ChoiceOptions {
    public CharSequence[] items;
    public int style;
    public int selectedIndex;
    public String title;
    public int iconResId;
}
