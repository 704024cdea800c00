package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import androidx.core.content.ContextCompat;

import org.json.JSONArray;

/** Colour lookup, the VPN block check and the per-screen package check. */
public final class ColorUtils {
    /** Cleared once the splash screen has loaded the catalogue at once. */
    public static boolean loadPending;

    private ColorUtils() {
    }

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    /**
     * True when the check is enabled and a VPN network is up or one of the blocked packages is
     * installed.
     */
    public static boolean isVpnBlocked(Context context, boolean enabled, String[] blockedPackages) {
        if (!enabled) {
            return false;
        }
        // Without a connectivity service the VPN test is skipped and only the package check runs.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager != null) {
            // Any network with the VPN transport counts, not only the active one.
            for (Network network : manager.getAllNetworks()) {
                NetworkCapabilities capabilities = manager.getNetworkCapabilities(network);
                if (capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                    return true;
                }
            }
        }
        // A null list means no package check; the VPN test above has already applied.
        if (blockedPackages == null) {
            return false;
        }
        PackageManager packageManager = context.getPackageManager();
        for (String packageName : blockedPackages) {
            // Null and blank entries are skipped, and spaces around a name are trimmed before the
            // lookup.
            if (packageName == null || packageName.trim().isEmpty()) {
                continue;
            }
            try {
                packageManager.getPackageInfo(packageName.trim(), 0);
                // Reaching this line means the package is installed; NameNotFoundException means
                // it is absent, so the loop goes on to the next name.
                return true;
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        return false;
    }

    /** The package names listed in a JSON array. */
    public static String[] joinPackages(JSONArray packages) {
        if (packages == null) {
            return new String[0];
        }
        String[] names = new String[packages.length()];
        for (int i = 0; i < names.length; i++) {
            // A missing or null item gives the empty string, which isVpnBlocked then skips.
            names[i] = packages.optString(i, "");
        }
        return names;
    }

    /**
     * The screen check: true, and the screen is closed, when the running package is not the app's
     * own.
     */
    public static boolean isTampered(Context context) {
        boolean tampered = !AppConstants.expectedPackage.equals(context.getPackageName());
        // Only an Activity can be finished; other contexts just get the result.
        if (tampered && context instanceof Activity) {
            ((Activity) context).finish();
        }
        return tampered;
    }
}
