/*
 * Keeps the programmes of the external EPG sources in one SQLite table, reached through a single
 * helper that getInstance creates on first use. Rows are looked up and removed by source key:
 * hasProgrammes probes for any row of a source, deleteSource drops all of them, and
 * queryProgrammes returns the four text columns of the rows matching a caller's where clause,
 * ordered by start time.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * Programmes of the external EPG sources: one row per programme, with the source key, the
 * lower-case channel id, start and stop in milliseconds (-1 when unknown) and the raw XMLTV times.
 */
public final class EpgDatabaseHelper extends SQLiteOpenHelper {
    /**
     * The shared helper, set only by getInstance while it holds the class lock, so concurrent
     * first calls still create one helper.
     */
    public static EpgDatabaseHelper instance;

    public EpgDatabaseHelper(Context context) {
        super(context, "epg_sources.db", null, 1);
    }

    public static synchronized EpgDatabaseHelper getInstance(Context context) {
        if (instance == null) {
            // Built on the application context so the helper does not keep alive whichever
            // activity asked for it first.
            instance = new EpgDatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE programme (src TEXT NOT NULL, ch TEXT NOT NULL, start_ms INTEGER, stop_ms INTEGER, start_raw TEXT, stop_raw TEXT, title TEXT, descr TEXT)");
        // The index on (src, ch, start_ms) serves lookups by source and channel and the ordering
        // by start time.
        db.execSQL("CREATE INDEX programme_src_ch ON programme (src, ch, start_ms)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public final boolean hasProgrammes(String sourceKey) {
        // LIMIT 1 stops at the first match, so the check costs about the same however many
        // programmes the source has.
        Cursor cursor = getReadableDatabase().rawQuery("SELECT 1 FROM programme WHERE src=? LIMIT 1", new String[]{sourceKey});
        try {
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    public final boolean hasSource(String sourceKey) {
        return hasProgrammes(sourceKey);
    }

    public final void deleteSource(String sourceKey) {
        // Removes every programme row of this source key; rows of other sources are untouched.
        getWritableDatabase().delete("programme", "src=?", new String[]{sourceKey});
    }

    /** Title, description, raw start and raw stop of the matching programmes, by start time. */
    public final ArrayList<StringQuad> queryProgrammes(String selection, String[] args, String limit) {
        ArrayList<StringQuad> rows = new ArrayList<>();
        // Selection, args and limit go to the query as given: a null selection matches every row
        // and a null limit returns all matches. Each row becomes a StringQuad in the order title,
        // descr, start_raw, stop_raw.
        Cursor cursor = getReadableDatabase().query("programme", new String[]{"title", "descr", "start_raw", "stop_raw"},
                selection, args, null, null, "start_ms", limit);
        try {
            while (cursor.moveToNext()) {
                rows.add(new StringQuad(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3)));
            }
        } finally {
            cursor.close();
        }
        return rows;
    }
}
