/*
 * Creates the FrameworkSQLiteOpenHelper only when it is first needed. The write-ahead-logging
 * choice is stored so it takes effect whether it was set before or after creation. Every path to
 * the helper goes through openDatabase under the lock.
 */
package unnamed;

import android.content.Context;

/**
 * Opens the framework helper for a database lazily.
 */
public final class DatabaseHelperWrapper implements SupportSQLiteOpenHelper {

    public final Context context;
    public final String databaseName;
    public final DatabaseConfiguration callback;

    /**
     * Guards both database and writeAheadLogging, so creating the helper and changing the flag
     * cannot interleave.
     */
    public final Object lock;

    public FrameworkSQLiteOpenHelper database;

    public boolean writeAheadLogging;

    public DatabaseHelperWrapper(Context context, String name, DatabaseConfiguration callback) {
        this.context = context;
        this.databaseName = name;
        this.callback = callback;
        lock = new Object();
    }

    @Override
    public void close() {
        // Closing creates the helper first if it was never opened.
        openDatabase().close();
    }

    @Override
    public SupportSQLiteDatabase getWritableDatabase() {
        return openDatabase().getSupportDatabase();
    }

    @Override
    public void setWriteAheadLoggingEnabled(boolean enabled) {
        // An existing helper is updated directly; otherwise the flag is only stored and then
        // applied when openDatabase creates the helper.
        synchronized (lock) {
            if (database != null) {
                database.setWriteAheadLoggingEnabled(enabled);
            }
            writeAheadLogging = enabled;
        }
    }

    /**
     * Returns the open helper, creating it on first use.
     *
     * @return the framework open helper
     */
    public FrameworkSQLiteOpenHelper openDatabase() {
        synchronized (lock) {

            if (database == null) {
                // A fresh single-element holder is handed to the helper at each creation.
                final SupportSQLiteDatabase[] dbRef = new SupportSQLiteDatabase[1];

                database = new FrameworkSQLiteOpenHelper(context, databaseName, dbRef, callback);
                // Applying the stored flag right after construction keeps an earlier
                // setWriteAheadLoggingEnabled call from being lost.
                database.setWriteAheadLoggingEnabled(writeAheadLogging);
            }
            return database;
        }
    }
}
