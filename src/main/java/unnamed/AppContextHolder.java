package unnamed;

import android.content.Context;

/**
 * Keeps the application context of the screen that attached last.
 */
public final class AppContextHolder {
    public static final AppContextHolder INSTANCE = new AppContextHolder();
    public Context context;

    public void attach(Context context) {
        // Keeps the application context, not the screen, so the screen can be freed once it
        // closes.
        this.context = context.getApplicationContext();
    }
}
