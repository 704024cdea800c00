/*
 * Converts density-independent pixels into whole screen pixels.
 */
package unnamed;

import android.content.Context;

/** Screen unit conversion. */
public final class DisplayUtils {
    private DisplayUtils() {
    }

    public static int dpToPx(Context context, int dp) {
        // Rounds to the nearest pixel: 3 dp at density 1.5 is 4.5, which gives 5 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
