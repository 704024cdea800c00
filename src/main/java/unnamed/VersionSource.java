package unnamed;

import android.content.Context;

/**
 * Tells the local version of a module and the version a remote source offers.
 */
public interface VersionSource {
    int resolveId(Context context, String moduleId);

    /**
     * The version offered remotely, unlike resolveId's local one.
     */
    int resolveCode(Context context, String moduleId, boolean forceStaging);
}
