/*
 * SQLite store (downloads.db) of the engine's downloads, one row per id. save upserts a
 * DownloadInfo, load reads all rows back, and delete drops one by id. Status and error are kept as
 * enum ordinals and turned back with values(), so the order of the DownloadStatus and
 * DownloadError constants is part of the stored format. Reordering them changes what existing rows
 * mean.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tonyodev.fetch2.database.DownloadInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the engine's downloads in a database, so the list and the partial files survive a restart.
 */
public final class DownloadStorage extends SQLiteOpenHelper {
    public static final String TABLE = "downloads";

    public DownloadStorage(Context context) {
        // Schema version 1; onCreate builds the table the first time the database is opened.
        super(context, "downloads.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // id is the primary key. DownloadRequest derives it from url plus file, so the same url
        // and file always land on the same row.
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY, url TEXT NOT NULL, file TEXT NOT NULL,"
                + " status INTEGER NOT NULL, error INTEGER NOT NULL, downloaded INTEGER NOT NULL,"
                + " total INTEGER NOT NULL, created INTEGER NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * All stored downloads, oldest first.
     */
    public List<DownloadInfo> load() {
        ArrayList<DownloadInfo> list = new ArrayList<>();
        // Rows come back in ascending created order. try-with-resources closes the cursor even
        // when a read throws.
        try (Cursor c = getReadableDatabase().query(TABLE, null, null, null, null, null, "created")) {
            while (c.moveToNext()) {
                DownloadInfo info = new DownloadInfo();
                // getColumnIndexOrThrow throws IllegalArgumentException if a column is missing
                // instead of reading a wrong index.
                info.id = c.getInt(c.getColumnIndexOrThrow("id"));
                info.url = c.getString(c.getColumnIndexOrThrow("url"));
                info.file = c.getString(c.getColumnIndexOrThrow("file"));
                // A stored ordinal outside the enum's range throws ArrayIndexOutOfBoundsException
                // here.
                info.status = DownloadStatus.values()[c.getInt(c.getColumnIndexOrThrow("status"))];
                info.error = DownloadError.values()[c.getInt(c.getColumnIndexOrThrow("error"))];
                info.downloaded = c.getLong(c.getColumnIndexOrThrow("downloaded"));
                info.total = c.getLong(c.getColumnIndexOrThrow("total"));
                info.created = c.getLong(c.getColumnIndexOrThrow("created"));
                list.add(info);
            }
        }
        return list;
    }

    public void save(DownloadInfo info) {
        ContentValues values = new ContentValues();
        values.put("id", info.id);
        values.put("url", info.url);
        values.put("file", info.file);
        // Stored as the ordinal, so PAUSED is saved as 3.
        values.put("status", info.status.ordinal());
        values.put("error", info.error.ordinal());
        values.put("downloaded", info.downloaded);
        values.put("total", info.total);
        values.put("created", info.created);
        // CONFLICT_REPLACE drops any row with the same id before inserting, so one call both adds
        // new downloads and updates known ones.
        getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void delete(int id) {
        // An id with no row deletes nothing and raises no error.
        getWritableDatabase().delete(TABLE, "id = ?", new String[]{String.valueOf(id)});
    }
}
