package unnamed;

/**
 * Fixed values read at startup and by the screen checks. The keys of the maker's config server are
 * not part of this tree, so the key fields are empty.
 */
public final class AppConstants {
    /**
     * The package name the app expects to run as.
     */
    public static final String expectedPackage = "com.belsatec.player";
    public static final String encodedKey = "";
    public static final String primaryKey = "";
    public static final String key = "";
    public static final String password = "";
    public static final String CONTACT = "";

    private AppConstants() {
    }
}
