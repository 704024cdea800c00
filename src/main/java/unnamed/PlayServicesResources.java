package unnamed;

/**
 * Resource IDs for Google Play Services shared components.
 */
public abstract class PlayServicesResources {
    public static final int common_google_play_services_unknown_issue;

    static {
        // Assigned in a static block, so callers do not inline it as a compile-time constant.
        common_google_play_services_unknown_issue = 2131952036;
    }
}
