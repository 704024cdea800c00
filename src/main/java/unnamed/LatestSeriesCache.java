package unnamed;

import java.util.ArrayList;

/** The latest-series list shown on the dashboard. */
public final class LatestSeriesCache {
    /**
     * Shared by every screen; stays null until some code assigns a list.
     */
    public static ArrayList series;

    private LatestSeriesCache() {
    }
}
