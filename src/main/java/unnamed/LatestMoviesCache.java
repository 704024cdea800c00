package unnamed;

import java.util.ArrayList;

/** The latest-movies list shown on the dashboard, kept for the player to step through. */
public final class LatestMoviesCache {
    /**
     * Shared by every screen; stays null until some code assigns a list.
     */
    public static ArrayList movies;

    private LatestMoviesCache() {
    }
}
