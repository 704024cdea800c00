package unnamed;

import android.content.Context;

/** Hands out the one AppConfig of the running application. */
public final class ConfigFactory {
    public AppConfig config;

    public synchronized AppConfig get(Context context) {
        if (config == null) {
            // Prefers the application context so the shared config keeps no activity alive.
            Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            config = new AppConfig(app);
        }
        return config;
    }
}
