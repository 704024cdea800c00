package unnamed;

import java.util.ArrayList;

/**
 * Adds the views it holds to a list.
 */
public interface ViewCollection {
    /**
     * Adds to the caller's list instead of returning a new one.
     */
    void collectViews(ArrayList list);
}
