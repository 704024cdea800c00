package unnamed;

import androidx.appcompat.app.AppCompatDelegate;

/** Applies the day/night mode the screens read from the settings. */
public final class ThemeManager {
    private ThemeManager() {
    }

    /** mode is an AppCompatDelegate night mode (MODE_NIGHT_NO, MODE_NIGHT_YES, ...). */
    public static void setNightMode(int mode) {
        // Applies to the whole app; running AppCompat activities are recreated when the mode
        // changes.
        AppCompatDelegate.setDefaultNightMode(mode);
    }
}
