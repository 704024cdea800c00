package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;

/**
 * Tiles that open screens share one group: after one of them opens its screen the group holds
 * further openings for a second, so a double press or two quick taps open only one screen.
 */
public final class DashboardFocusGroup {
    public static final long HOLD_MILLIS = 1000L;

    public final int kind;
    /**
     * Set one hold before zero so the first tap after boot always opens, since elapsedRealtime
     * never goes below 0.
     */
    public long lastOpened = -HOLD_MILLIS;

    public DashboardFocusGroup(int kind) {
        this.kind = kind;
    }

    /** True, and the hold starts, unless a screen was opened through the group within the hold. */
    public boolean tryOpen() {
        // elapsedRealtime keeps counting through sleep and ignores wall-clock changes, so changing
        // the time cannot end the hold early.
        long now = SystemClock.elapsedRealtime();
        if (now - lastOpened < HOLD_MILLIS) {
            return false;
        }
        lastOpened = now;
        return true;
    }

    public static boolean isInternetAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A null manager or no active network counts as offline.
        return info != null && info.isConnected();
    }
}
