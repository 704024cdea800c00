/*
 * Keeps the movie catalogue in one SQLite table behind a process-wide singleton.
 * insertMovieStreams fills the table from the panel's JSON in a single transaction and records
 * each item's array position as api_order, which the default sort uses later. countStreams and
 * getMovies both build their filter through where, so they match the same rows for the same
 * MovieQuery. Every movie read goes through query, which depends on the column order in COLUMNS.
 * Inserts replace rows by stream id rather than clearing the table, so rows from an earlier import
 * stay until overwritten.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.belsatec.player.GetterSetter.FilterItem;
import com.belsatec.player.GetterSetter.MovieQuery;
import com.belsatec.player.GetterSetter.MovieStreamsGetterSetter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Local copy of the panel's movie list (table movie_streams), so large catalogues are paged and
 * filtered in SQLite instead of memory.
 */
public final class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * The field is volatile so that the double-checked locking in getInstance hands other threads
     * a fully built helper.
     */
    public static volatile DatabaseHelper instance;
    /**
     * The order matters because query reads these columns by index 0 to 14. Reordering them means
     * changing the constructor call there too.
     */
    public static final String COLUMNS = "num, name, genre, actors, stream_type, stream_id, stream_icon, rating, "
            + "rating_5based, added, category_id, container_extension, custom_sid, direct_source, api_order";

    public DatabaseHelper(Context context) {
        // Only the application context is kept, so the singleton holds no activity alive.
        super(context.getApplicationContext(), "movie_streams.db", null, 1);
    }

    public static DatabaseHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (DatabaseHelper.class) {
                if (instance == null) {
                    instance = new DatabaseHelper(context);
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Making stream_id the primary key is what lets CONFLICT_REPLACE in insertMovieStreams
        // overwrite a movie that is already stored.
        db.execSQL("CREATE TABLE movie_streams (stream_id INTEGER PRIMARY KEY, num INTEGER, name TEXT, genre TEXT, "
                + "actors TEXT, stream_type TEXT, stream_icon TEXT, rating TEXT, rating_5based TEXT, added TEXT, "
                + "category_id INTEGER, container_extension TEXT, custom_sid INTEGER, direct_source TEXT, api_order INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade discards every stored movie, so the table stays empty until the next import
        // refills it.
        db.execSQL("DROP TABLE IF EXISTS movie_streams");
        onCreate(db);
    }

    /**
     * Stores a get_vod_streams answer, replacing rows with the same stream id; entries without a
     * stream_id are skipped. Gives the number of rows written; a body that is no JSON array
     * writes none.
     */
    public int insertMovieStreams(String json) {
        SQLiteDatabase db = getWritableDatabase();
        int count = 0;
        // The whole list is written in one transaction. A JSON error partway through skips
        // setTransactionSuccessful, so endTransaction rolls back every row already inserted.
        db.beginTransaction();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                // getJSONObject throws when an entry is not an object, which aborts and rolls back
                // the whole import in the same way.
                JSONObject item = array.getJSONObject(i);
                if (!item.has("stream_id")) {
                    continue;
                }
                ContentValues values = new ContentValues();
                values.put("stream_id", item.optInt("stream_id"));
                values.put("num", item.optInt("num"));
                // Apostrophes are stripped from names; for example, "Hero's Day" is stored as
                // "Heros Day".
                values.put("name", item.optString("name").replace("'", ""));
                values.put("genre", item.optString("genre", ""));
                values.put("actors", item.optString("actors", ""));
                values.put("stream_type", item.optString("stream_type"));
                values.put("stream_icon", item.optString("stream_icon"));
                values.put("rating", item.optString("rating"));
                values.put("rating_5based", item.optString("rating_5based"));
                values.put("added", item.optString("added"));
                // A missing category id becomes 0. A stream_id that is present but not numeric
                // also becomes 0 through optInt.
                values.put("category_id", item.optInt("category_id", 0));
                values.put("container_extension", item.optString("container_extension"));
                values.put("custom_sid", item.optInt("custom_sid"));
                values.put("direct_source", item.optString("direct_source"));
                // This is the index in the panel's array, kept so that getMovies can return the
                // panel's own order when no name sort is chosen.
                values.put("api_order", i);
                db.insertWithOnConflict("movie_streams", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                count++;
            }
            db.setTransactionSuccessful();
        } catch (JSONException e) {
            Log.w("DatabaseHelper", "movie list is not a JSON array: " + e.getMessage());
            // count is reset because the rows counted before the error were rolled back.
            count = 0;
        } finally {
            db.endTransaction();
        }
        return count;
    }

    /**
     * Number of stored movies per category id.
     */
    public HashMap<Integer, Integer> getMovieStreams() {
        HashMap<Integer, Integer> counts = new HashMap<>();
        try (Cursor cursor = getReadableDatabase().rawQuery(
                "SELECT category_id, COUNT(*) FROM movie_streams GROUP BY category_id", null)) {
            while (cursor.moveToNext()) {
                counts.put(cursor.getInt(0), cursor.getInt(1));
            }
        }
        return counts;
    }

    /**
     * The 100 most recently added movies, newest first.
     */
    public ArrayList<MovieStreamsGetterSetter> getLatestMovies() {
        // added is stored as text, so it is cast to sort numerically. Compared as text, "999"
        // would rank above "1000" in a descending sort.
        return query("SELECT " + COLUMNS + " FROM movie_streams ORDER BY CAST(added AS INTEGER) DESC LIMIT 100", new String[0]);
    }

    public MovieStreamsGetterSetter getMovieById(int streamId) {
        ArrayList<MovieStreamsGetterSetter> found = query("SELECT " + COLUMNS + " FROM movie_streams WHERE stream_id = ?",
                new String[]{String.valueOf(streamId)});
        // Returns null when no movie has that id.
        return found.isEmpty() ? null : found.get(0);
    }

    public int countStreams(MovieQuery movieQuery) {
        List<String> args = new ArrayList<>();
        String where = where(movieQuery, args);
        // Uses the same clause and arguments as getMovies, so the total agrees with the pages that
        // getMovies can return.
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT COUNT(*) FROM movie_streams" + where, args.toArray(new String[0]))) {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        }
    }

    /**
     * One page of the movies matching the query, in the query's sort order.
     */
    public ArrayList<MovieStreamsGetterSetter> getMovies(MovieQuery movieQuery, int limit, int offset) {
        List<String> args = new ArrayList<>();
        String where = where(movieQuery, args);
        String order;
        // Any sort value other than A-Z or Z-A, including null, falls back to the panel's
        // api_order.
        if ("A-Z".equals(movieQuery.sort)) {
            order = " ORDER BY name COLLATE NOCASE ASC";
        } else if ("Z-A".equals(movieQuery.sort)) {
            order = " ORDER BY name COLLATE NOCASE DESC";
        } else {
            order = " ORDER BY api_order ASC";
        }
        // LIMIT and OFFSET are bound after the where arguments, matching the order of their
        // placeholders in the SQL. For example, limit 50 with offset 100 gives the third page of
        // 50.
        args.add(String.valueOf(limit));
        args.add(String.valueOf(offset));
        return query("SELECT " + COLUMNS + " FROM movie_streams" + where + order + " LIMIT ? OFFSET ?", args.toArray(new String[0]));
    }

    /**
     * The genre or actor names in a category, each with the number of movies that carry it, in
     * name order. The stored values are comma-separated lists.
     */
    public ArrayList<FilterItem> getFilterValues(int categoryId, String column) {
        // The column name is concatenated into the SQL, so only these two names are accepted.
        if (!"genre".equals(column) && !"actors".equals(column)) {
            throw new IllegalArgumentException("No filter column " + column);
        }
        TreeMap<String, Integer> counts = new TreeMap<>();
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT " + column + " FROM movie_streams WHERE category_id = ?",
                new String[]{String.valueOf(categoryId)})) {
            while (cursor.moveToNext()) {
                String value = cursor.getString(0);
                if (value == null) {
                    continue;
                }
                // For example, the value "Drama, Comedy" adds one each to Drama and Comedy. The
                // TreeMap keeps the names sorted in case-sensitive natural order.
                for (String part : value.split(",")) {
                    String name = part.trim();
                    if (!name.isEmpty()) {
                        counts.merge(name, 1, Integer::sum);
                    }
                }
            }
        }
        ArrayList<FilterItem> items = new ArrayList<>();
        for (Map.Entry<String, Integer> entry : counts.entrySet()) {
            // FilterItem takes the count as a string.
            items.add(new FilterItem(entry.getKey(), String.valueOf(entry.getValue())));
        }
        return items;
    }

    /**
     * A category id below 0 means all categories except the locked ones.
     */
    public static String where(MovieQuery movieQuery, List<String> args) {
        // "WHERE 1" is always true, so every filter can be appended with AND whether or not
        // another filter came before it.
        StringBuilder sb = new StringBuilder(" WHERE 1");
        // For example, categoryId 12 gives " WHERE 1 AND category_id = ?" with args ["12"]. A
        // negative id with locked ids 3 and 7 adds two "!=" conditions instead.
        if (movieQuery.categoryId >= 0) {
            sb.append(" AND category_id = ?");
            args.add(String.valueOf(movieQuery.categoryId));
        } else if (movieQuery.lockedCategoryIds != null) {
            for (Integer locked : movieQuery.lockedCategoryIds) {
                sb.append(" AND category_id != ?");
                args.add(String.valueOf(locked));
            }
        }
        if (movieQuery.search != null && !movieQuery.search.isEmpty()) {
            sb.append(" AND name LIKE ?");
            // This is a substring match on the name; SQLite's LIKE ignores case for ASCII letters
            // by default.
            args.add("%" + movieQuery.search + "%");
        }
        if (movieQuery.genre != null && !movieQuery.genre.isEmpty()) {
            // The genre may appear anywhere in the stored comma-separated list; for example,
            // "Action" also matches "Action Comedy".
            sb.append(" AND genre LIKE ?");
            args.add("%" + movieQuery.genre + "%");
        }
        if (movieQuery.actor != null && !movieQuery.actor.isEmpty()) {
            sb.append(" AND actors LIKE ?");
            args.add("%" + movieQuery.actor + "%");
        }
        return sb.toString();
    }

    public ArrayList<MovieStreamsGetterSetter> query(String sql, String[] args) {
        ArrayList<MovieStreamsGetterSetter> movies = new ArrayList<>();
        // Rows must carry COLUMNS in order. Index 14 is api_order, set separately because the
        // constructor does not take it.
        try (Cursor c = getReadableDatabase().rawQuery(sql, args)) {
            while (c.moveToNext()) {
                MovieStreamsGetterSetter movie = new MovieStreamsGetterSetter(c.getInt(0), c.getString(1), c.getString(2),
                        c.getString(3), c.getString(4), c.getInt(5), c.getString(6), c.getString(7), c.getString(8),
                        c.getString(9), c.getInt(10), c.getString(11), c.getInt(12), c.getString(13));
                movie.setApiOrder(c.getInt(14));
                movies.add(movie);
            }
        }
        return movies;
    }
}
