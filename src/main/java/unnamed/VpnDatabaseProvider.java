package unnamed;

import android.content.Context;

import com.belsatec.player.vpnFiles.VpnDatabase;

/**
 * Holds the one VpnDatabase of the running application.
 */
public final class VpnDatabaseProvider {
    public static final VpnDatabaseProvider INSTANCE = new VpnDatabaseProvider();

    public VpnDatabase database;
    private Context context;

    public synchronized VpnDatabaseProvider get(Context ctx) {
        Context app = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        if (database == null || context != app) {
            context = app;
            database = new VpnDatabase(app);
        }
        return this;
    }
}
