/*
 * Holds a shared PrimaryViewHelper and a ViewHelper created reflectively when the class loads, and
 * sets one visibility on every view in a list.
 */
package unnamed;

import android.view.View;

import java.util.ArrayList;

public abstract class ViewUtils {

    public static final PrimaryViewHelper primaryHelper = new PrimaryViewHelper();
    public static final ViewHelper reflectedHelper;

    static {
        ViewHelper helper;
        try {
            helper = (ViewHelper) ReflectedViewHelper.class.getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
        } catch (Exception e) {
            // If reflective construction fails, reflectedHelper stays null, so callers must handle
            // a missing helper.
            helper = null;
        }

        reflectedHelper = helper;
    }

    public static void setAllVisibility(ArrayList views, int state) {
        // Walks the list from last to first and applies the same visibility to each view. An empty
        // list does nothing.
        for (int index = views.size() - 1; index >= 0; index--) {
            ((View) views.get(index)).setVisibility(state);
        }
    }

}
