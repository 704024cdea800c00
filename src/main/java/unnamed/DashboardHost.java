package unnamed;

/** The activity that hosts the dashboard pages; the main page keeps it while attached. */
public interface DashboardHost {
}
