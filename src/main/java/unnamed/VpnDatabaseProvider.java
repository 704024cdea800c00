/*
 * Creates one VpnDatabase on the first get and returns the shared provider, whose database field
 * then holds it.
 */
package unnamed;

import android.content.Context;

import com.belsatec.player.vpnFiles.VpnDatabase;

/**
 * Holds the one VpnDatabase of the running application.
 */
public final class VpnDatabaseProvider {
    public static final VpnDatabaseProvider INSTANCE = new VpnDatabaseProvider();

    public VpnDatabase database;

    /**
     * Synchronized so that concurrent first calls create only one database; the application
     * context is preferred so the database does not keep an activity.
     */
    public synchronized VpnDatabaseProvider get(Context ctx) {
        if (database == null) {
            Context app = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
            database = new VpnDatabase(app);
        }
        return this;
    }
}
