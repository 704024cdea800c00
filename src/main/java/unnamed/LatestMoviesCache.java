package unnamed;

import java.util.ArrayList;

/** The latest movies the dashboard shows; the player plays "latestMovie" items from it. */
public final class LatestMoviesCache {
    public static ArrayList movies;
}
