/*
 * Keeps the app's VPN data in one SQLite file. There are four profile tables, one per tunnel kind,
 * and a connections table with at most one row per tunnel type. The factory methods return small
 * DAO objects that are inner classes, so each one goes through this helper's getReadableDatabase
 * and getWritableDatabase. ProfileDao holds the shared list, insert, delete and bulk-replace
 * logic. Each subclass supplies its table, the SQL filter that marks config-supplied rows, and the
 * mapping between rows and model objects by column position. ConnectionDao records which profile
 * of a type is connected and since when.
 */
package com.belsatec.player.vpnFiles;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The VPN store: OpenVPN servers, WireGuard, proxy and IKEv2 profiles (from the config parts and
 * added by the user), and the tunnel that is up per type.
 */
public final class VpnDatabase extends SQLiteOpenHelper {

    /**
     * Opens or creates vpn_profiles.db at schema version 1 with the default cursor factory; the
     * file and its tables are created on the first getReadableDatabase or getWritableDatabase
     * call, which runs onCreate.
     */
    public VpnDatabase(Context context) {
        super(context, "vpn_profiles.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Every read method relies on the column order in these statements, because it fetches all
        // columns and reads them by position: here id is 0, name 1, username 2, password 3, config
        // 4, remote 5, country 6, logo 7. Adding or reordering a column shifts those indices.
        db.execSQL("CREATE TABLE servers (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, username TEXT, password TEXT, config TEXT, remote INTEGER, country TEXT, logo TEXT)");
        // Booleans such as active are stored as INTEGER 1 or 0, and created_at as a long; the same
        // positional reading applies to this table and the next two.
        db.execSQL("CREATE TABLE wg_profiles (id INTEGER PRIMARY KEY AUTOINCREMENT, profile_name TEXT, config TEXT, source TEXT, country TEXT, logo TEXT, endpoint TEXT, active INTEGER, created_at INTEGER)");
        db.execSQL("CREATE TABLE proxy_profiles (id INTEGER PRIMARY KEY AUTOINCREMENT, profile_name TEXT, proxy_type TEXT, host TEXT, port INTEGER, username TEXT, password TEXT, source TEXT, country TEXT, logo TEXT, active INTEGER, created_at INTEGER)");
        db.execSQL("CREATE TABLE ikev2_profiles (id INTEGER PRIMARY KEY AUTOINCREMENT, profile_name TEXT, server_address TEXT, remote_id TEXT, username TEXT, password TEXT, source TEXT, country TEXT, logo TEXT, active INTEGER, created_at INTEGER)");
        // type is the primary key, so each tunnel type has at most one row; ConnectionDao.save
        // relies on this to overwrite it rather than add a second one.
        db.execSQL("CREATE TABLE connections (type TEXT PRIMARY KEY, name TEXT, since INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Each factory call returns a new DAO that holds only its table name or type key and borrows
     * this helper's database, so instances are interchangeable.
     */
    public ServerFileDao serverFileDao() {
        return new ServerFileDao();
    }

    public WgProfileDao wgProfileDao() {
        return new WgProfileDao();
    }

    public ProxyProfileDao proxyProfileDao() {
        return new ProxyProfileDao();
    }

    public Ikev2ProfileDao ikev2ProfileDao() {
        return new Ikev2ProfileDao();
    }

    /** The OpenVPN connection record, under each name its callers use. */
    public ConnectionDao connectionDao() {
        // The four OpenVPN accessors all land here and share the single row keyed "OpenVPN";
        // wireGuardDao and ikev2Dao differ only in that key.
        return new ConnectionDao("OpenVPN");
    }

    public ConnectionDao profileDao() {
        return connectionDao();
    }

    public ConnectionDao serverCacheDao() {
        return connectionDao();
    }

    public ConnectionDao profileCacheDao() {
        return connectionDao();
    }

    public ConnectionDao wireGuardDao() {
        return new ConnectionDao("WireGuard");
    }

    public ConnectionDao ikev2Dao() {
        return new ConnectionDao("IKEv2");
    }

    /** Rows of one profile table; remote rows are the config's and are replaced as a whole. */
    public abstract class ProfileDao<T> {
        /**
         * remoteWhere is raw SQL chosen by each subclass and passed to delete without bind
         * arguments.
         */
        final String table;
        final String remoteWhere;

        ProfileDao(String table, String remoteWhere) {
            this.table = table;
            this.remoteWhere = remoteWhere;
        }

        /**
         * Builds one item from the cursor's current row, indexing columns in table order.
         */
        abstract T read(Cursor c);

        /**
         * Maps an item to columns but leaves out id, so SQLite assigns a fresh one on every
         * insert.
         */
        abstract ContentValues values(T item);

        /**
         * Rows come back ordered by id, which with AUTOINCREMENT is insertion order. An empty
         * table yields an empty list, and try-with-resources closes the cursor even if read
         * throws.
         */
        public List<T> getAll() {
            ArrayList<T> items = new ArrayList<>();
            try (Cursor c = getReadableDatabase().query(table, null, null, null, null, null, "id")) {
                while (c.moveToNext()) {
                    items.add(read(c));
                }
            }
            return items;
        }

        /**
         * The item's own id is never written, so adding the same item twice gives two rows with
         * different ids; insert's returned row id is not used.
         */
        public void add(T item) {
            getWritableDatabase().insert(table, null, values(item));
        }

        /**
         * An id that no longer exists matches no row and nothing is removed.
         */
        public void delete(int id) {
            getWritableDatabase().delete(table, "id = ?", new String[]{String.valueOf(id)});
        }

        /**
         * Swaps the config-supplied rows in one transaction: all remote rows are deleted, then
         * each item is inserted. If anything throws before setTransactionSuccessful,
         * endTransaction rolls back and the old rows stay. Local rows are never touched, and an
         * empty list just removes the remote ones. Items are written with their own remote flag or
         * source, so the next replacement matches only items that were marked remote.
         */
        public void replaceRemote(List<T> items) {
            SQLiteDatabase db = getWritableDatabase();
            db.beginTransaction();
            try {
                db.delete(table, remoteWhere, null);
                for (T item : items) {
                    db.insert(table, null, values(item));
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }
    }

    public final class ServerFileDao extends ProfileDao<ServerFile> {
        ServerFileDao() {
            super("servers", "remote = 1");
        }

        @Override
        ServerFile read(Cursor c) {
            // remote counts as true only when the stored value equals 1; any other number reads as
            // a local server.
            return new ServerFile(c.getInt(0), c.getString(1), c.getString(2), c.getString(3), c.getString(4), c.getInt(5) == 1, c.getString(6), c.getString(7));
        }

        @Override
        ContentValues values(ServerFile s) {
            ContentValues v = new ContentValues();
            v.put("name", s.getName());
            v.put("username", s.getUsername());
            v.put("password", s.getPassword());
            v.put("config", s.getConfig());
            v.put("remote", s.isRemote() ? 1 : 0);
            v.put("country", s.getCountryName());
            v.put("logo", s.getLogo());
            return v;
        }
    }

    public final class WgProfileDao extends ProfileDao<WgProfile> {
        WgProfileDao() {
            // Only rows whose source is exactly 'remote' are replaced; "local" or any other text
            // survives replaceRemote.
            super("wg_profiles", "source = 'remote'");
        }

        @Override
        WgProfile read(Cursor c) {
            // Index 6 is endpoint, 7 active and 8 created_at, matching the wg_profiles column
            // order.
            return new WgProfile(c.getInt(0), c.getString(1), c.getString(2), c.getString(3), c.getString(4), c.getString(5), c.getString(6), c.getInt(7) == 1, c.getLong(8));
        }

        @Override
        ContentValues values(WgProfile p) {
            ContentValues v = new ContentValues();
            v.put("profile_name", p.getProfileName());
            v.put("config", p.getConfig());
            v.put("source", p.getSource());
            v.put("country", p.getCountry());
            v.put("logo", p.getLogo());
            v.put("endpoint", p.getEndpoint());
            v.put("active", p.isActive() ? 1 : 0);
            v.put("created_at", p.getCreatedAt());
            return v;
        }
    }

    public final class ProxyProfileDao extends ProfileDao<ProxyProfile> {
        ProxyProfileDao() {
            super("proxy_profiles", "source = 'remote'");
        }

        @Override
        ProxyProfile read(Cursor c) {
            // port is read as an int at index 4, active at 10 and created_at at 11, following the
            // proxy_profiles column order.
            return new ProxyProfile(c.getInt(0), c.getString(1), c.getString(2), c.getString(3), c.getInt(4), c.getString(5), c.getString(6), c.getString(7), c.getString(8), c.getString(9), c.getInt(10) == 1, c.getLong(11));
        }

        @Override
        ContentValues values(ProxyProfile p) {
            ContentValues v = new ContentValues();
            v.put("profile_name", p.getProfileName());
            v.put("proxy_type", p.getProxyType());
            v.put("host", p.getHost());
            v.put("port", p.getPort());
            v.put("username", p.getUsername());
            v.put("password", p.getPassword());
            v.put("source", p.getSource());
            v.put("country", p.getCountry());
            v.put("logo", p.getLogo());
            v.put("active", p.isActive() ? 1 : 0);
            v.put("created_at", p.getCreatedAt());
            return v;
        }
    }

    public final class Ikev2ProfileDao extends ProfileDao<Ikev2Profile> {
        Ikev2ProfileDao() {
            super("ikev2_profiles", "source = 'remote'");
        }

        @Override
        Ikev2Profile read(Cursor c) {
            return new Ikev2Profile(c.getInt(0), c.getString(1), c.getString(2), c.getString(3), c.getString(4), c.getString(5), c.getString(6), c.getString(7), c.getString(8), c.getInt(9) == 1, c.getLong(10));
        }

        @Override
        ContentValues values(Ikev2Profile p) {
            ContentValues v = new ContentValues();
            v.put("profile_name", p.getProfileName());
            v.put("server_address", p.getServerAddress());
            v.put("remote_id", p.getRemoteId());
            v.put("username", p.getUsername());
            v.put("password", p.getPassword());
            v.put("source", p.getSource());
            v.put("country", p.getCountry());
            v.put("logo", p.getLogo());
            v.put("active", p.isActive() ? 1 : 0);
            v.put("created_at", p.getCreatedAt());
            return v;
        }
    }

    /** The profile of one tunnel type that is connected now, if any. */
    public final class ConnectionDao {
        /**
         * The connections key this instance reads and writes, for example "WireGuard".
         */
        final String type;

        ConnectionDao(String type) {
            this.type = type;
        }

        /**
         * This is an insert-or-replace keyed by type. Saving "B" after "A" for the same type
         * leaves one row naming "B", with since reset to the current time in milliseconds.
         */
        public void save(String name) {
            ContentValues v = new ContentValues();
            v.put("type", type);
            v.put("name", name);
            v.put("since", System.currentTimeMillis());
            getWritableDatabase().insertWithOnConflict("connections", null, v, SQLiteDatabase.CONFLICT_REPLACE);
        }

        /**
         * Returns the stored name for this type, or null when none was saved or the row has been
         * cleared.
         */
        public String get() {
            try (Cursor c = getReadableDatabase().query("connections", new String[]{"name"}, "type = ?", new String[]{type}, null, null, null)) {
                return c.moveToFirst() ? c.getString(0) : null;
            }
        }

        public void deleteAll() {
            // Only this type's row is removed; the other tunnel types keep theirs.
            getWritableDatabase().delete("connections", "type = ?", new String[]{type});
        }

        public void clear() {
            deleteAll();
        }
    }
}
