/*
 * Applies each insets pass to the view as padding on all four sides, then returns the same insets.
 */
package unnamed;

import android.view.View;
import android.view.WindowInsets;

import com.belsatec.player.CustomPlayerUI.PlayerActivity;

/** Keeps the player controls clear of the system bars and the display cutout. */
public final class WindowInsetsHandler implements View.OnApplyWindowInsetsListener {
    public final PlayerActivity activity;
    public final int kind;

    public WindowInsetsHandler(PlayerActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
        // Replaces any earlier padding on every pass, using the system-window insets.
        view.setPadding(insets.getSystemWindowInsetLeft(), insets.getSystemWindowInsetTop(),
                insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom());
        // The insets are returned as received rather than consumed.
        return insets;
    }
}
