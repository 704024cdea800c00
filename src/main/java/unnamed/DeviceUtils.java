package unnamed;

import android.app.Activity;
import android.app.UiModeManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;

/**
 * The device profile chosen in the settings ("auto", "mobile", "tablet" or "tv") and the device
 * type it resolves to.
 */
public final class DeviceUtils {
    private DeviceUtils() {
    }

    /** The saved profile; "auto" until one is chosen. */
    public static String getDeviceProfile(Context context) {
        // The application context's preferences are read, so every screen sees the same saved
        // profile.
        return context.getApplicationContext().getSharedPreferences("device_profile_prefs", Context.MODE_PRIVATE)
                .getString("device_profile", "auto");
    }

    /** The saved profile, or for "auto" the type detected from the device: "tv", "tablet" or "mobile". */
    public static String getDeviceType(Context context) {
        String profile = getDeviceProfile(context);
        // A saved profile is returned as stored and skips detection.
        if (!"auto".equals(profile)) {
            return profile;
        }
        UiModeManager uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        // Leanback support or a television UI mode makes the device a TV, whatever its screen
        // size.
        if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_LEANBACK)
                || (uiModeManager != null && uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION)) {
            return "tv";
        }
        // 600 dp is the split: a smallest width of 599 gives "mobile", 600 gives "tablet".
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600 ? "tablet" : "mobile";
    }

    public static boolean isTablet(Context context) {
        // False for a "tv" device, even one with a wide screen.
        return "tablet".equals(getDeviceType(context));
    }

    /** Rebuilds the screen so it is laid out for the newly saved profile. */
    public static void applyDeviceProfile(Activity activity) {
        activity.recreate();
    }
}
