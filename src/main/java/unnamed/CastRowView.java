package unnamed;

import java.util.ArrayList;

/**
 * A row that shows the cast of a movie.
 */
public interface CastRowView {
    /**
     * Called on the UI thread with the fetched list.
     */
    void showCast(ArrayList cast);
}
