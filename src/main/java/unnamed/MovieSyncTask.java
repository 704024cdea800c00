package unnamed;

/**
 * One movie catalogue sync started from the dashboard.
 */
public final class MovieSyncTask {
    /**
     * The dashboard sync that started this task.
     */
    public final DashboardSync owner;

    public MovieSyncTask(DashboardSync owner) {
        this.owner = owner;
    }
}
