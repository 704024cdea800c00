package unnamed;

import androidx.appcompat.view.menu.MenuItemImpl;

/**
 * A menu item of the navigation menu list; needsEmptyIcon keeps its text in line with items
 * that have icons.
 */
public final class MenuItemWrapper implements EventListener2 {
    public final MenuItemImpl menuItem;
    /**
     * Starts false; it only matters when other items in the list show icons.
     */
    public boolean needsEmptyIcon;

    public MenuItemWrapper(MenuItemImpl menuItem) {
        this.menuItem = menuItem;
    }
}
