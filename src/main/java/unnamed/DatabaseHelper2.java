/*
 * Keeps a prebuilt SQLite database that ships in the app's assets, copying it (plain, .zip or .gz)
 * into the app's databases folder when the file is missing or cannot be opened, then stamping its
 * version and adding missing columns and the users table on each open. The overridden
 * getWritableDatabase and getReadableDatabase replace the base helper's open logic: they cache one
 * connection in the database field and use the opening flag to reject re-entrant calls. The other
 * methods insert, read, count and delete rows in the favorites, recently watched, episode,
 * external player and users tables. Most of them filter by a playlist-name string kept in a column
 * (direct_source for movies and live streams, director for series). Every data method gets its
 * connection through those getters, so the copy and version steps run before the first query.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.util.Log;
import android.widget.Toast;

import com.belsatec.player.GetterSetter.AppInfo;
import com.belsatec.player.GetterSetter.EpisodeGetterSetter;
import com.belsatec.player.GetterSetter.LiveStreamGetterSetter;
import com.belsatec.player.GetterSetter.MovieStreamsGetterSetter;
import com.belsatec.player.GetterSetter.RecentUser;
import com.belsatec.player.GetterSetter.SeriesStreamsGetterSetter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Extends SQLiteOpenHelper for its hooks and type only; no table except users_list is created in
 * this class, so every other table the queries use must already exist in the copied asset file.
 */
public final class DatabaseHelper2 extends SQLiteOpenHelper
{
    /**
     * Absolute folder path built from the app's data directory; joined with "/" and dbFileName, it
     * gives the single file path used by the open, copy and existence checks.
     */
    public final String dbDirectory;
    /**
     * Read once, in the constructor; because it is static and not final, changing it later does
     * not alter dbFileName or assetPath of a helper already built.
     */
    public static String dbName = "LPTV.db";
    public final String dbFileName;
    /**
     * Target schema version written into the file by getWritableDatabase; it has to match the
     * literal 3 given to the base constructor, since both paths compare against a stored version.
     */
    public final int dbVersion;
    /**
     * Path relative to the assets root; copyDatabaseFromAssets also tries this path with ".zip"
     * and ".gz" appended.
     */
    public final String assetPath;
    public final Context context;
    /**
     * Holds the same Context as the context field; the data methods use it only to show error
     * Toasts.
     */
    public final Context hostContext;
    /**
     * Cached connection handed out by both getters while it is open; a successful writable open
     * replaces it and closes the previous one.
     */
    public SQLiteDatabase database= null;
    /**
     * True only while a getter is in the middle of opening; a nested getter call that sees it set
     * throws IllegalStateException instead of recursing.
     */
    public boolean opening= false;





    public DatabaseHelper2(final Context context)
    {
        super(context, dbName, (SQLiteDatabase.CursorFactory) null, 3);
        // The base constructor call has to come first, so the null check can only run after it;
        // with a null name this rejects the helper before any file path is built from it.
        if (dbName == null) throw new IllegalArgumentException("Database name cannot be null");
        this.context= context;
        dbFileName= dbName;
        dbVersion= 3;
        assetPath= "databases/" + dbFileName;
        // Built from getApplicationInfo().dataDir rather than from getDatabasePath, so the copy,
        // exists check and openDatabaseFile all share this one path.
        dbDirectory= context.getApplicationInfo().dataDir + "/databases";
        hostContext= context;
    }


    // Adds a TEXT column; fails silently when the column already exists
    public static void addTextColumn(final SQLiteDatabase db, final String table, final String columnName)
    {
        try {
            // Existing rows receive '' rather than NULL in the new column, so getString on them
            // returns an empty string; table and column names are joined unquoted, and every
            // caller shown passes fixed literals.
            db.execSQL("ALTER TABLE " + table + " ADD COLUMN " + columnName + " TEXT DEFAULT ''");
        } catch (Exception ignored) { }
    }



    /**
     * Runs at the end of every successful open through either getter and from onUpgrade; after the
     * first run each ALTER fails on the existing column and is swallowed, and CREATE TABLE IF NOT
     * EXISTS does nothing, so repeated calls leave the schema as it is.
     */
    @Override
    public final void onOpen(final SQLiteDatabase db) {
        super.onOpen(db);
        addTextColumn(db, "movie_recent_watch", "genre");
        addTextColumn(db, "movie_recent_watch", "actors");
        addTextColumn(db, "movie_favorites", "genre");
        addTextColumn(db, "movie_favorites", "actors");
        try {
            db.execSQL("CREATE TABLE IF NOT EXISTS users_list (username TEXT PRIMARY KEY, profile_name TEXT, password TEXT)");
        } catch (Exception e) {
            e.getMessage();
        }
    }




    /**
     * The overridden getters open the file themselves and do not call the base class's open path,
     * so this hook, onDowngrade and onConfigure are not reached from them.
     */
    @Override
	public final void onCreate(SQLiteDatabase db)
	{

	}

    @Override
	public final void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{

	}

    @Override
	public final void onConfigure(SQLiteDatabase db)
	{

	}

    /**
     * Called only from getWritableDatabase when the stored version is nonzero and differs from
     * dbVersion. A file stamped 2 re-runs onOpen's column and table patches before being stamped
     * 3; a file stamped 5 passes through unchanged and is then stamped 3.
     */
    @Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion < 3) {
            onOpen(db);
        }
    }

	/**
	 * Inserts one Episode_Table row in a transaction; each value goes through String.valueOf, so
	 * numbers are stored as decimal text and a null getter result as the four-letter text "null".
	 * The cached connection stays open after the call.
	 */
	public final synchronized void addEpisode(EpisodeGetterSetter episodeGetterSetter)
	{
		SQLiteDatabase db=this.getWritableDatabase();
		db.beginTransaction();
		try
		{
			String episodeSQLite= "INSERT INTO Episode_Table(EpisodeID,title,kinopoisk_url,tmdb_id,cover_big,movie_image," +
					"season,seriesID,container_extension) VALUES(?,?,?,?,?,?,?,?,?)";

			db.execSQL(episodeSQLite, new Object[]{
					String.valueOf(episodeGetterSetter.getEpisodeID()),
					String.valueOf(episodeGetterSetter.getTitle()),
					String.valueOf(episodeGetterSetter.getKinopoisk_url()),
					String.valueOf(episodeGetterSetter.getTmdb_id()),
					String.valueOf(episodeGetterSetter.getCover_big()),
					String.valueOf(episodeGetterSetter.getMovie_image()),
					String.valueOf(episodeGetterSetter.getSeason()),
					String.valueOf(episodeGetterSetter.getSeriesID()),
					String.valueOf(episodeGetterSetter.getContainer_extension())});
			// Without this mark, endTransaction in the finally block rolls the insert back.
			db.setTransactionSuccessful();
		}
		catch (Exception e)
		{
			Toast.makeText(hostContext, "" + e, Toast.LENGTH_SHORT).show();
		}
		finally
		{
			// Runs on success and failure alike; the insert is committed only if
			// setTransactionSuccessful was reached.
			db.endTransaction();
		}
	}

    /**
     * Opens the file at dbDirectory/dbFileName with flags 0, which is
     * SQLiteDatabase.OPEN_READWRITE, without any version handling.
     */
    public final SQLiteDatabase openDatabaseFile()
    {
        final String databasePath= dbDirectory + "/" + dbFileName;
        try
        {
            return SQLiteDatabase.openDatabase(databasePath, null, 0);
        } catch (final SQLiteException e)
        {
            // Returning null instead of throwing lets openOrCopyDatabase treat an unreadable file
            // the same way as a missing one and replace it from assets.
            Log.w("qj", "could not open database " + dbFileName + " - " + e.getMessage());
            return null;
        }
    }

    // Copies the bundled database (plain, .zip or .gz asset) into the databases folder
    public final void copyDatabaseFromAssets()
    {
        // The asset names are tried in a fixed order: plain, then ".zip", then ".gz". The first
        // one that opens wins; for example, if only "databases/LPTV.db.gz" exists, the first two
        // opens throw and that stream is wrapped in a GZIPInputStream, so the code below reads it
        // like a plain file.
        final Context context= this.context;
        Log.w("qj", "copying database from assets...");
        final String path= this.assetPath;
        final String fullPath= dbDirectory + "/" + dbFileName;
        InputStream originStream;
        boolean isZip= false;

        try{
            originStream= context.getAssets().open(path);
        } catch (final IOException e)
        {
            try{
                originStream= context.getAssets().open(path + ".zip");
                isZip= true;
            } catch (final IOException e2)
            {
                try{
                    originStream= new GZIPInputStream(context.getAssets().open(path + ".gz"));
                }catch (final IOException e3)
                {
                    // Thrown only when all three names fail; the method declares no throws clause,
                    // so AssetCopyException is unchecked and reaches the caller of
                    // getWritableDatabase, with the stack trace of the last failed open copied
                    // onto it.
                    final AssetCopyException fnfe= new AssetCopyException("Missing " + path + " file (or .zip, .gz archive) in assets, or target folder not writable");
                    fnfe.setStackTrace(e3.getStackTrace());
                    throw fnfe;
                }
            }
        }

        try{
            // mkdir creates one directory level and its result is not checked; if the folder still
            // cannot be written, the FileOutputStream below throws IOException, which becomes an
            // AssetCopyException.
            final File databaseDirectory= new File(dbDirectory + "/");
            if (!databaseDirectory.exists()){
                databaseDirectory.mkdir();
            }
                // Data is copied in 1024-byte chunks until read returns 0 or less; the copy loops
                // below share this buffer.
                final byte[] buffer= new byte[1024];
                int length;
                if (isZip){
                    ZipInputStream zis= new ZipInputStream(originStream);
                    // Only the first entry of the archive is read, and its name is logged but not
                    // checked, so whatever file comes first becomes the database.
                    final ZipEntry ze= zis.getNextEntry();

                    // A null first entry means the archive holds no files; zis is set to null so
                    // the check below throws instead of writing an empty database file.
                    if ((ze!= null)) {
                        Log.w("qj", "extracting file: '" + ze.getName() + "'...");
                    } else {
                        zis= null;
                    }
                    if (zis== null){
                        throw new AssetCopyException("Archive is missing a SQLite database file");
                    }
                    // FileOutputStream truncates any existing file at fullPath, so a forced copy
                    // replaces the previous database contents entirely.
                    final OutputStream databaseOutputStream= new FileOutputStream(fullPath);
                    while ((length= (zis).read(buffer))> 0){
                        databaseOutputStream.write(buffer, 0, length);
                    }
                    databaseOutputStream.flush();
                    databaseOutputStream.close();
                    zis.close();
                } else
                {
                    // Used for both the plain asset and the gzip case, because originStream is
                    // already the decompressing stream when the .gz name was the one that opened.
                    final OutputStream databaseOutputStream= new FileOutputStream(fullPath);
                    while ((length= originStream.read(buffer))> 0)
                    {
                        databaseOutputStream.write(buffer, 0, length);
                    }
                    databaseOutputStream.flush();
                    databaseOutputStream.close();
                    originStream.close();
                }
            Log.w("qj", "database copy complete");
        }catch (final IOException e4)
        {
            // Any IOException raised while writing or reading is rethrown as an AssetCopyException
            // that keeps the original stack trace.
            final AssetCopyException sfe= new AssetCopyException("Unable to write " + fullPath  + " to data directory");
            sfe.setStackTrace(e4.getStackTrace());
            throw sfe;
        }
        return;
    }

    /**
     * Opens the existing file, or copies from assets when it is missing or fails to open. Cases:
     * no file gives copy then open; a file that cannot be opened gives copy over it then reopen;
     * an openable file with force true is also replaced and reopened. The result can still be null
     * if the file cannot be opened after the copy.
     */
    public final SQLiteDatabase openOrCopyDatabase(final boolean force)
    {
        final File dbFile= new File(dbDirectory + "/" + dbFileName);
        SQLiteDatabase db= null;
        if (dbFile.exists())
        {
            db= openDatabaseFile();
        }
        if (db== null)
        {
            copyDatabaseFromAssets();
            db= openDatabaseFile();
        }
        else if (force)
        {
            Log.w("qj", "forcing database upgrade!");
            copyDatabaseFromAssets();
            db= openDatabaseFile();
        }

        return db;
    }
    
    /**
     * Reads every row of ExternalPlayer into AppInfo objects built from appName and pkgName, in
     * the order the query returns them; an exception while reading shows a Toast and returns the
     * rows collected so far.
     */
    public final ArrayList<AppInfo> getExternalPlayers()
 {
        SQLiteDatabase db = getReadableDatabase();

        SQLiteQueryBuilder sqLiteQueryBuilder = new SQLiteQueryBuilder();
        String[] columns = {
            "appName", "pkgName"
        };

        sqLiteQueryBuilder.setTables("ExternalPlayer");

        Cursor cursor = sqLiteQueryBuilder.query(db, columns, null, null, null, null, null);
        ArrayList<AppInfo> pckNauetList = new ArrayList<>();
        db.beginTransaction();
        try
        {
            if (cursor.moveToFirst()) {
                do {
                    pckNauetList.add(new AppInfo(cursor.getString(cursor.getColumnIndex("appName")),
                            cursor.getString(cursor.getColumnIndex("pkgName"))));
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.setTransactionSuccessful();
        }
        catch (Exception e){
            Toast.makeText(hostContext, e + "", Toast.LENGTH_SHORT).show();
            }
        finally
        {
            db.endTransaction();
            // Closing here closes the connection cached in the database field, so the next getter
            // call finds it closed and runs the full open path again, including the copy check and
            // onOpen.
            db.close();
        }
        return pckNauetList;

	}

    /**
     * Adds a series to series_favorites unless a row with the same series_id and director equal to
     * play_list_name already exists; errors are swallowed, and the connection is closed in the
     * finally block.
     */
    public final synchronized void addSeriesFavorite(SeriesStreamsGetterSetter series, String play_list_name) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        try
        {
            // The series id is written into the SQL text while the playlist name is bound as a
            // parameter; String.valueOf turns a null name into the text "null".
            Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM series_favorites WHERE series_id = " + series.getSeries_id() + " AND director = ?", new String[]{String.valueOf(play_list_name)});
            if (cursor != null && cursor.moveToFirst())
            {
                int count = cursor.getInt(0);
                if (count > 0)
                {
                    cursor.close();
                    // Returning from inside the try still runs the finally block: the transaction
                    // ends without the success mark, which commits nothing, and the connection is
                    // closed.
                    return;
                }
            }
            String seriesInsertSQLite = "INSERT INTO series_favorites" +
                    "(num,name,series_id,cover,plot,castSeries,director," +
                    "genre,releaseDate,last_modified,rating,rating_5based," +
                    "backdrop_path,youtube_trailer,episode_run_time,category_id) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            db.execSQL(seriesInsertSQLite, new Object[]{
                    String.valueOf(series.getNum()),
                    String.valueOf(series.getName()),
                    String.valueOf(series.getSeries_id()),
                    String.valueOf(series.getCover()),
                    String.valueOf(series.getPlot()),
                    String.valueOf(series.getCast()),
                    String.valueOf(series.getDirector()),
                    String.valueOf(series.getGenre()),
                    String.valueOf(series.getReleaseDate()),
                    String.valueOf(series.getLast_modified()),
                    String.valueOf(series.getRating()),
                    String.valueOf(series.getRating_5based()),
                    String.valueOf(series.getBackdrop_path()),
                    String.valueOf(series.getYoutube_trailer()),
                    String.valueOf(series.getEpisode_run_time()),
                    String.valueOf(series.getCategory_id())});
            db.setTransactionSuccessful();

        }
        catch (Exception ignored){
        }
        finally{
            // Each cleanup call is wrapped separately, so a failing endTransaction does not stop
            // close from running.
            try {
                db.endTransaction();
            } catch (Exception ignored) {
            }
            try {
                db.close();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Same duplicate check and cleanup as addSeriesFavorite, keyed on stream_id and direct_source.
     * Here the inserted direct_source is play_list_name itself, so calling twice with the same
     * movie and playlist leaves one row; a second playlist name adds a second row for that movie.
     */
    public final synchronized void addMovieFavorite(MovieStreamsGetterSetter movie, String play_list_name) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        try {
            Cursor cursor = db.rawQuery(
                    "SELECT COUNT(*) FROM movie_favorites WHERE stream_id = " +
                            movie.getStream_id() + " AND direct_source = ?",
                    new String[]{String.valueOf(play_list_name)}
                                       );
            if (cursor != null && cursor.moveToFirst()) {
                int count = cursor.getInt(0);
                if (count > 0){
                    cursor.close();
                    return;
                }
            }
            String movieInsertSQLite = "INSERT INTO movie_favorites(" +
                    "number,name,genre,actors,stream_type,stream_id,stream_icon," +
                    "rating,rating_5based,added,category_id,container_extension," +
                    "custom_sid,direct_source) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            db.execSQL(movieInsertSQLite, new Object[]{
                    String.valueOf(movie.getNum()),
                    String.valueOf(movie.getName()),
                    String.valueOf(movie.getGenre()),
                    String.valueOf(movie.getActors()),
                    String.valueOf(movie.getStream_type()),
                    String.valueOf(movie.getStream_id()),
                    String.valueOf(movie.getStream_icon()),
                    String.valueOf(movie.getRating()),
                    String.valueOf(movie.getRating_5based()),
                    String.valueOf(movie.getAdded()),
                    String.valueOf(movie.getCategory_id()),
                    String.valueOf(movie.getContainer_extension()),
                    String.valueOf(movie.getCustom_sid()),
                    String.valueOf(play_list_name)});
            db.setTransactionSuccessful();
        }catch (Exception e){
            Toast.makeText(hostContext, ""+e, Toast.LENGTH_SHORT).show();
        }
        finally{
            try {
                db.endTransaction();
            } catch (Exception ignored) {
            }
            try {
                db.close();
            } catch (Exception ignored) {
            }
        }
    }


    /**
     * Returns the movie favorites whose direct_source equals play_list_name; columns are looked up
     * by name, so the SELECT order does not matter. Values were stored as text, and getInt
     * converts numeric text back, for example "42" to 42.
     */
    public final ArrayList<MovieStreamsGetterSetter>getMovieFavorites(String play_list_name)
    {
        SQLiteDatabase db= getReadableDatabase();

        SQLiteQueryBuilder sqLiteQueryBuilder= new SQLiteQueryBuilder();
        Cursor cursor = db.rawQuery("SELECT number,name,genre,actors,stream_type,stream_id," +
                        "stream_icon,rating,rating_5based,added,category_id," +
                        "container_extension,custom_sid,direct_source FROM " +
                        "movie_favorites WHERE direct_source = ?" , new String[]{String.valueOf(play_list_name)});
        ArrayList<MovieStreamsGetterSetter> movie= new ArrayList<>();
        if (cursor.moveToFirst()){
            do {
                movie.add(new MovieStreamsGetterSetter(cursor.getInt(cursor.getColumnIndex("number")),
                        cursor.getString(cursor.getColumnIndex("name")),
                        cursor.getString(cursor.getColumnIndex("genre")),
                        cursor.getString(cursor.getColumnIndex("actors")),
                        cursor.getString(cursor.getColumnIndex("stream_type")),
                        cursor.getInt(cursor.getColumnIndex("stream_id")),
                        cursor.getString(cursor.getColumnIndex("stream_icon")),
                        cursor.getString(cursor.getColumnIndex("rating")),
                        cursor.getString(cursor.getColumnIndex("rating_5based")),
                        cursor.getString(cursor.getColumnIndex("added")),
                        cursor.getInt(cursor.getColumnIndex("category_id")),
                        cursor.getString(cursor.getColumnIndex("container_extension")),
                        cursor.getInt(cursor.getColumnIndex("custom_sid")),
                        cursor.getString(cursor.getColumnIndex("direct_source"))));
            } while (cursor.moveToNext());
        }
        return movie;
    }

    /**
     * Returns series favorites whose director column equals play_list_name, using the same
     * per-column mapping as the movie readers.
     */
    public final ArrayList<SeriesStreamsGetterSetter> getSeriesFavorites(String play_list_name)
    {
        SQLiteDatabase db = getReadableDatabase();
        SQLiteQueryBuilder sqLiteQueryBuilder = new SQLiteQueryBuilder();

        Cursor cursor = db.rawQuery("SELECT num,name,series_id,cover,plot,castSeries,director,genre," +
                "releaseDate,last_modified,rating,rating_5based,backdrop_path,youtube_trailer,episode_run_time," +
                "category_id FROM series_favorites WHERE director = ?", new String[]{String.valueOf(play_list_name)});

       ArrayList<SeriesStreamsGetterSetter> series = new ArrayList<>();
        if (cursor.moveToFirst())
        {
            do {
                series.add(new SeriesStreamsGetterSetter(
                        cursor.getInt(cursor.getColumnIndex("num")),
                        cursor.getString(cursor.getColumnIndex("name")),
                        cursor.getInt(cursor.getColumnIndex("series_id")),
                        cursor.getString(cursor.getColumnIndex("cover")),
                        cursor.getString(cursor.getColumnIndex("plot")),
                        cursor.getString(cursor.getColumnIndex("castSeries")),
                        cursor.getString(cursor.getColumnIndex("director")),
                        cursor.getString(cursor.getColumnIndex("genre")),
                        cursor.getString(cursor.getColumnIndex("releaseDate")),
                        cursor.getString(cursor.getColumnIndex("last_modified")),
                        cursor.getString(cursor.getColumnIndex("rating")),
                        cursor.getString(cursor.getColumnIndex("rating_5based")),
                        cursor.getString(cursor.getColumnIndex("backdrop_path")),
                        cursor.getString(cursor.getColumnIndex("youtube_trailer")),
                        cursor.getString(cursor.getColumnIndex("episode_run_time")),
                        cursor.getInt(cursor.getColumnIndex("category_id"))));
            }while (cursor.moveToNext());
        }
        return series;
    }

    /**
     * Reads movie_recent_watch, whose first column is num where movie_favorites uses number; rows
     * come back in whatever order the query returns them, with no ORDER BY or limit.
     */
    public final ArrayList<MovieStreamsGetterSetter> getRecentMovies(String playlist_name)
    {
        SQLiteDatabase db= getReadableDatabase();
        SQLiteQueryBuilder sqLiteQueryBuilder= new SQLiteQueryBuilder();

        Cursor cursor= db.rawQuery("SELECT num,name,genre,actors,stream_type,stream_id," +
                "stream_icon,rating,rating_5based,added,category_id," +
                "container_extension,custom_sid,direct_source" +
                " FROM movie_recent_watch WHERE direct_source =?", new String[]{String.valueOf(playlist_name)});

        ArrayList<MovieStreamsGetterSetter> movie= new ArrayList<>();
        if (cursor.moveToFirst())
        {
            do {
                movie.add(new MovieStreamsGetterSetter(cursor.getInt(cursor.getColumnIndex("num")),
                        cursor.getString(cursor.getColumnIndex("name")),
                        cursor.getString(cursor.getColumnIndex("genre")),
                        cursor.getString(cursor.getColumnIndex("actors")),
                        cursor.getString(cursor.getColumnIndex("stream_type")),
                        cursor.getInt(cursor.getColumnIndex("stream_id")),
                        cursor.getString(cursor.getColumnIndex("stream_icon")),
                        cursor.getString(cursor.getColumnIndex("rating")),
                        cursor.getString(cursor.getColumnIndex("rating_5based")),
                        cursor.getString(cursor.getColumnIndex("added")),
                        cursor.getInt(cursor.getColumnIndex("category_id")),
                        cursor.getString(cursor.getColumnIndex("container_extension")),
                        cursor.getInt(cursor.getColumnIndex("custom_sid")),
                        cursor.getString(cursor.getColumnIndex("direct_source"))));
            } while (cursor.moveToNext());
        }
        return movie;
    }

    /**
     * Deletes through the connection from getReadableDatabase, which normally is the writable
     * cached one, because that getter tries getWritableDatabase first; only a read-only fallback
     * connection would make the DELETE fail.
     */
    public final void removeSeriesFavorite(int id_f, String direct_save)
    {
        SQLiteDatabase db= getReadableDatabase();
        String sql = "DELETE  FROM series_favorites Where series_id="+id_f+" AND director=?";
        db.execSQL(sql, new Object[]{String.valueOf(direct_save)});
    }


    /**
     * Same as removeSeriesFavorite, matching stream_id and direct_source in movie_favorites.
     */
    public final void removeMovieFavorite(int id_f, String direct_save)
    {
        SQLiteDatabase db = getReadableDatabase();
        String sql = "DELETE  FROM movie_favorites Where stream_id="+id_f+" AND direct_source=?";
        db.execSQL(sql, new Object[]{String.valueOf(direct_save)});
    }


    /**
     * Returns the cached connection when it is open and writable; otherwise opens or copies the
     * file, reconciles its stored version with dbVersion, runs onOpen, and swaps the result into
     * the cache.
     */
    @Override
    public final synchronized SQLiteDatabase getWritableDatabase()
    {
        SQLiteDatabase db = database;
        if (db != null && db.isOpen() && !db.isReadOnly()) {
            return db;
        }
        // Blocks re-entry: onOpen or onUpgrade calling back into a getter during an open would hit
        // this check instead of starting a second open.
        if (opening) {
            throw new IllegalStateException("getWritableDatabase called recursively");
        }

        int version = 0;

        boolean success = false;
        SQLiteDatabase dbt = null;
        try {
            opening = true;
            // If this returns null, getVersion below throws a NullPointerException; the finally
            // block then finds dbt null and closes nothing.
            dbt = openOrCopyDatabase(false);
            version = dbt.getVersion();
            // The nonzero test is already covered by the negative test; a negative stored version
            // forces a fresh copy from assets, which is then stamped with dbVersion directly.
            if (version != 0 && version < 0) {
                dbt = openOrCopyDatabase(true);
                dbt.setVersion(this.dbVersion);
                version = dbt.getVersion();
            }
            // A stored version of 0 means the file carries no stamp, so it is only stamped with 3;
            // any other mismatch first goes through onUpgrade, and the stamp is written in the
            // same transaction.
            if (version != this.dbVersion) {
                dbt.beginTransaction();
                try {
                    if (version != 0) {
                        if (version > this.dbVersion) {
                            // A newer stored version is only logged; onUpgrade then changes
                            // nothing and the file is stamped back to dbVersion.
                            Log.w("qj", "Can't downgrade read-only database from version "
                                + version + " to " + this.dbVersion + ": "
                                + dbt.getPath());
                        }

                        onUpgrade(dbt, version, this.dbVersion);
                    }
                    dbt.setVersion(this.dbVersion);
                    dbt.setTransactionSuccessful();
                } finally {
                    dbt.endTransaction();
                }
            }
            // Runs after version handling, so the column and table patches apply to fresh,
            // upgraded and already-current files alike.
            onOpen(dbt);
            success = true;


        } finally {
            // Cleared even when an exception escapes, so a failed open does not leave later calls
            // stuck on the recursion check.
            opening = false;

            if (success) {
                // On success the previous cached connection is closed before being replaced; on
                // failure the new handle is closed and the cache is left untouched.
                if (database != null) {
                    try {
						database.close();
					} catch (Exception ignored) {
					}
                }
                database= dbt;
            } else {
                if (dbt != null) dbt.close();
            }
        }
        return dbt;
    }

    /**
     * Empty on purpose for this override: the cached connection is closed only by methods that
     * call close on the SQLiteDatabase itself.
     */
    @Override
    public final synchronized void close()
    {

    }

    /**
     * Returns any open cached connection, even a read-only one; otherwise it tries the writable
     * path and falls back to a read-only open only when that throws SQLiteException.
     */
    @Override
    public final synchronized SQLiteDatabase getReadableDatabase()
    {
        SQLiteDatabase db = this.database;
        if (db != null && db.isOpen()) {
            return db; // The database is already opened OK
        }

        if (opening) {
            throw new IllegalStateException("getReadableDatabase called recursively");
        }

        try {
            return getWritableDatabase();
        } catch (SQLiteException e) {
            // dbFileName is set from the non-null dbName in the constructor, so the fallback below
            // is reached for any SQLiteException raised by the writable path.
            if (dbFileName == null) throw e;
            Log.e("qj", "Couldn't open " + dbFileName + " for writing (will try read-only):", e);
        }

        boolean success = false;
        SQLiteDatabase dbt = null;
        try {
            opening = true;
            // This path comes from getDatabasePath, not from dbDirectory as the writable path
            // does; the fallback opens whatever file lives there.
            final String path = context.getDatabasePath(dbFileName).getPath();
            dbt = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
            // A read-only file cannot be stamped or patched by version handling, so it has to
            // already carry dbVersion; otherwise the open fails and the handle is closed in the
            // finally block.
            if (dbt.getVersion() != dbVersion) {
                throw new SQLiteException("Can't upgrade read-only database from version " +
                    dbt.getVersion() + " to " + dbVersion + ": " + path);
            }
            onOpen(dbt);
            Log.w("qj", "Opened " + dbFileName + " in read-only mode");
            // The read-only handle is cached too; a later getWritableDatabase rejects it through
            // its isReadOnly test and tries a writable open again.
            this.database = dbt;
            success = true;
            return dbt;
        } finally {
            opening = false;
            // Closes the new handle only when the open failed and it was not stored as the cached
            // connection.
            if (!success && dbt != null && dbt != this.database) {
				dbt.close();
			}
        }


    }


    /**
     * Counts matching rows by running a SELECT * and taking the cursor's row count; any exception,
     * including a failed open, yields 0.
     */
    public final int countLiveFavorites(String playlist_name)
    {
        try{
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor recentCount = db.rawQuery("SELECT * FROM live_favorites WHERE direct_source = ?", new String[]{String.valueOf(playlist_name)});
            return recentCount.getCount();
        }
        catch (Exception e){
            return 0;
        }
    }

    /**
     * Same count as countLiveFavorites but without the catch, so open or query errors reach the
     * caller.
     */
    public final int countLiveRecentWatch(String playlist_name)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor recentCount = db.rawQuery("SELECT * FROM live_recent_watch WHERE direct_source = ?", new String[]{String.valueOf(playlist_name)});
        return recentCount.getCount();
    }
    


    /**
     * moveToFirst returning true means at least one row matches both name and direct_source; the
     * empty loop only walks to the end and does not change the result. The connection is closed
     * afterwards.
     */
    public final boolean hasRecentLiveStream(String name, String playlist_name)
    {
        SQLiteDatabase db= this.getWritableDatabase();
        Cursor chkCursor= db.rawQuery("SELECT * FROM live_recent_watch WHERE  name=? AND direct_source=?", new String[] {name, playlist_name});
        boolean isExist= false;
        if (chkCursor.moveToFirst())
        {
        while(chkCursor.moveToNext()) { }
        isExist= true;
        }
        chkCursor.close();
        db.close();
        return isExist;
    }

    /**
     * The pkgName argument is compared with the name column of movie_recent_watch; otherwise this
     * works like hasRecentLiveStream, including closing the connection.
     */
    public final boolean hasRecentMovie(String pkgName, String playlist_name)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor chkCursor = db.rawQuery("SELECT * FROM movie_recent_watch WHERE  name=? AND direct_source=?", new String[] {pkgName, playlist_name});
        boolean isExist = false;
        if (chkCursor.moveToFirst())
        {
            while(chkCursor.moveToNext()) { }
            isExist= true;
        }
        chkCursor.close();
        db.close();
        return isExist;
    }

    /**
     * Saves one login, keyed by its trimmed username.
     */
    public final synchronized void addUser(RecentUser user)
    {
        // 1. Валидация входных данных
        if (user.getUsername() == null || user.getUsername().trim().isEmpty()) {
            return; // Не добавляем пустые логины
        }

        // Username is the primary key of users_list, so INSERT OR REPLACE replaces the whole row:
        // adding "bob" with profile A and then "bob " with profile B leaves one row, keyed "bob",
        // with profile B. The password is stored without trimming.
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try
        {
            // 2. Используем просто INSERT OR REPLACE.
            // Если пользователь уже существует, его данные просто обновятся.
            // Если нет — добавится новый.
            String sql = "INSERT OR REPLACE INTO users_list(username, profile_name, password) VALUES(?, ?, ?)";
            
            // Логин и имя профиля очищаются от лишних пробелов.
            db.execSQL(sql, new Object[]{
                user.getUsername().trim(),
                user.getProfileName() != null ? user.getProfileName().trim() : "",
                user.getPassword() != null ? user.getPassword() : ""
            });
            
            db.setTransactionSuccessful();
        }
        catch (Exception exc)
        {
            Log.e("DB", "addUser failed: " + exc.getMessage());
        }
        finally
        {
            // Завершаем транзакцию и закрываем базу
            db.endTransaction();
            // Closing here also closes the cached connection, so the next database call reopens
            // it.
            db.close();
        }
    }

    /**
     * Возвращает список всех сохранённых пользователей (логинов) из базы данных.
     */
     public final ArrayList<RecentUser> getUsers() {
        // Rows come back in whatever order the query returns them, since there is no ORDER BY; a
        // read error is logged and the rows collected so far are returned.
        SQLiteDatabase db = getReadableDatabase();
        ArrayList<RecentUser> usersList = new ArrayList<>();
        
        Cursor cursor = null;
        try {
            // Запрашиваем сразу все три поля, включая пароль
            cursor = db.rawQuery("SELECT username, profile_name, password FROM users_list", null);
            if (cursor.moveToFirst()) {
                do {
                    // Arguments go to RecentUser in the order profile_name, username, password,
                    // which is not the SELECT order; each column is fetched by name, so only this
                    // argument order matters.
                    usersList.add(new RecentUser(
                        cursor.getString(cursor.getColumnIndex("profile_name")),
                        cursor.getString(cursor.getColumnIndex("username")),
                        cursor.getString(cursor.getColumnIndex("password"))
                    ));
                } while (cursor.moveToNext());
            }
        } catch (Exception exc) {
            Log.e("DB", "getUsersList failed: " + exc.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return usersList;
    }
    
    /**
     * Удаляет пользователя из базы данных по его логину.
     */
     public final synchronized void removeUser(String username) {
        // The username is trimmed to match how addUser stored it, so removeUser(" bob ") deletes
        // the row keyed "bob"; a null name returns without touching the database.
        if (username == null) return;
        
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            String sql = "DELETE FROM users_list WHERE username = ?";
            db.execSQL(sql, new Object[]{username.trim()});
        } catch (Exception exc) {
            Log.e("DB", "removeUser failed: " + exc.getMessage());
        }
    }

    /**
     * Appends a row to movie_recent_watch without a duplicate check, so repeated calls add
     * repeated rows; hasRecentMovie can be checked first. direct_source comes from the movie
     * object, and the connection is left open.
     */
    public final synchronized void addRecentMovie(MovieStreamsGetterSetter movie)
    {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();

        try
        {
            String movieInsertSQLite = "INSERT INTO " +
                    "movie_recent_watch(num,name,genre,actors,stream_type,stream_id," +
                    "stream_icon,rating,rating_5based,added,category_id," +
                    "container_extension,custom_sid,direct_source) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            db.execSQL(movieInsertSQLite, new Object[]{
                    String.valueOf(movie.getNum()),
                    String.valueOf(movie.getName()),
                    String.valueOf(movie.getGenre()),
                    String.valueOf(movie.getActors()),
                    String.valueOf(movie.getStream_type()),
                    String.valueOf(movie.getStream_id()),
                    String.valueOf(movie.getStream_icon()),
                    String.valueOf(movie.getRating()),
                    String.valueOf(movie.getRating_5based()),
                    String.valueOf(movie.getAdded()),
                    String.valueOf(movie.getCategory_id()),
                    String.valueOf(movie.getContainer_extension()),
                    String.valueOf(movie.getCustom_sid()),
                    String.valueOf(movie.getDirect_source())});
            db.setTransactionSuccessful();
        }
        catch (Exception e)
        {
            Toast.makeText(hostContext, ""+e, Toast.LENGTH_SHORT).show();
        }
        finally
        {
            db.endTransaction();
        }
    }

	/**
	 * The seriesID argument is matched against the kinopoisk_url column, not the seriesID column;
	 * ID is read from the table, since addEpisode does not supply it.
	 */
	public final ArrayList<EpisodeGetterSetter> getEpisodes(String seriesID)
	{
		SQLiteDatabase db= getReadableDatabase();
		
		SQLiteQueryBuilder sqLiteQueryBuilder= new SQLiteQueryBuilder();

		Cursor cursor= db.rawQuery("SELECT ID, EpisodeID,title,kinopoisk_url,tmdb_id,cover_big,movie_image,season,seriesID," +
				"container_extension" +
				" FROM Episode_Table WHERE kinopoisk_url = ?", new String[]{String.valueOf(seriesID)});


		ArrayList<EpisodeGetterSetter> episode= new ArrayList<>();
		if (cursor.moveToFirst())
		{
			do{
				episode.add(new EpisodeGetterSetter(cursor.getInt(cursor.getColumnIndex("ID")),
				                                    cursor.getInt(cursor.getColumnIndex("EpisodeID")),
												   cursor.getString(cursor.getColumnIndex("title")),
												   cursor.getString(cursor.getColumnIndex("kinopoisk_url")),
												   cursor.getInt(cursor.getColumnIndex("tmdb_id")),
												   cursor.getString(cursor.getColumnIndex("cover_big")),
												   cursor.getString(cursor.getColumnIndex("movie_image")),
												   cursor.getInt(cursor.getColumnIndex("season")),
												   cursor.getInt(cursor.getColumnIndex("seriesID")),
												   cursor.getString(cursor.getColumnIndex("container_extension"))
                                                   ));
			}while (cursor.moveToNext());
		}
		return episode;
	}



    /**
     * Returns live favorites whose direct_source equals play_list_name; live_favorites is only
     * read, counted and filtered by the methods shown.
     */
    public final ArrayList<LiveStreamGetterSetter> getLiveFavorites(String play_list_name)
    {

        SQLiteDatabase db= getReadableDatabase();
        SQLiteQueryBuilder sqLiteQueryBuilder= new SQLiteQueryBuilder();

        Cursor cursor = db.rawQuery("SELECT num,name,stream_type,stream_id,stream_icon,added," +
                "category_id,tv_archive,custom_sid,epg_channel_id,tv_archive_duration,direct_source" +
                " FROM live_favorites WHERE direct_source = ?", new String[]{String.valueOf(play_list_name)});

        ArrayList<LiveStreamGetterSetter> live= new ArrayList<>();

        if (cursor.moveToFirst())
        {
            do
            {
                live.add(new LiveStreamGetterSetter(cursor.getInt(cursor.getColumnIndex("num")),
                        cursor.getString(cursor.getColumnIndex("name")),
                        cursor.getString(cursor.getColumnIndex("stream_type")),
                        cursor.getInt(cursor.getColumnIndex("stream_id")),
                        cursor.getString(cursor.getColumnIndex("stream_icon")),
                        cursor.getString(cursor.getColumnIndex("added")),
                        cursor.getInt(cursor.getColumnIndex("category_id")),
                        cursor.getString(cursor.getColumnIndex("tv_archive")),
                        cursor.getInt(cursor.getColumnIndex("custom_sid")),
                        cursor.getString(cursor.getColumnIndex("epg_channel_id")),
                        cursor.getString(cursor.getColumnIndex("tv_archive_duration")),
                        cursor.getString(cursor.getColumnIndex("direct_source"))));
            }
            while (cursor.moveToNext());
        }

        return live;
    }

    /**
     * Same mapping as getLiveFavorites, reading live_recent_watch rows for the given playlist
     * name.
     */
    public final ArrayList<LiveStreamGetterSetter> getRecentLiveStreams(String playlist_name)
    {
        SQLiteDatabase db= getReadableDatabase();
        SQLiteQueryBuilder sqLiteQueryBuilder= new SQLiteQueryBuilder();

        Cursor cursor= db.rawQuery("SELECT num,name,stream_type,stream_id,stream_icon,added," +
                "category_id,tv_archive,custom_sid,epg_channel_id,tv_archive_duration,direct_source" +
                " FROM live_recent_watch WHERE direct_source =?", new String[]{String.valueOf(playlist_name)});

        ArrayList<LiveStreamGetterSetter> live= new ArrayList<>();

        if (cursor.moveToFirst())
        {
            do
            {
                live.add(new LiveStreamGetterSetter(cursor.getInt(cursor.getColumnIndex("num")),
                        cursor.getString(cursor.getColumnIndex("name")),
                        cursor.getString(cursor.getColumnIndex("stream_type")),
                        cursor.getInt(cursor.getColumnIndex("stream_id")),
                        cursor.getString(cursor.getColumnIndex("stream_icon")),
                        cursor.getString(cursor.getColumnIndex("added")),
                        cursor.getInt(cursor.getColumnIndex("category_id")),
                        cursor.getString(cursor.getColumnIndex("tv_archive")),
                        cursor.getInt(cursor.getColumnIndex("custom_sid")),
                        cursor.getString(cursor.getColumnIndex("epg_channel_id")),
                        cursor.getString(cursor.getColumnIndex("tv_archive_duration")),
                        cursor.getString(cursor.getColumnIndex("direct_source"))));
            }
            while (cursor.moveToNext());
        }

        return live;
    }

  /**
   * Appends a live_recent_watch row with no duplicate check; hasRecentLiveStream can be called
   * first. direct_source comes from the stream object. The connection is closed afterwards, so the
   * next call reopens it and runs onOpen again.
   */
  public final synchronized void addRecentLiveStream(LiveStreamGetterSetter live)
  {
    SQLiteDatabase db= this.getWritableDatabase();
      db.beginTransaction();
      try
      {
          String liveStreamSQLite= "INSERT INTO live_recent_watch(num,name,stream_type,stream_id,stream_icon,added,category_id,tv_archive,custom_sid,epg_channel_id,tv_archive_duration,direct_source) VALUES(?,?,?,?,?,?,?,?,?,?,?,?)";
          db.execSQL(liveStreamSQLite, new Object[]{
                  String.valueOf(live.getNum()),
                  String.valueOf(live.getName()),
                  String.valueOf(live.getStream_type()),
                  String.valueOf(live.getStream_id()),
                  String.valueOf(live.getStream_icon()),
                  String.valueOf(live.getAdded()),
                  String.valueOf(live.getCategory_id()),
                  String.valueOf(live.getTv_archive()),
                  String.valueOf(live.getCustom_sid()),
                  String.valueOf(live.getEpg_channel_id()),
                  String.valueOf(live.getTv_archive_duration()),
                  String.valueOf(live.getDirect_source())});
          db.setTransactionSuccessful();
      }
      catch(Exception e)
      {
          e.printStackTrace();
          Toast.makeText(hostContext, ""+e, Toast.LENGTH_SHORT).show();
      }
      finally
      {
          db.endTransaction();
          db.close();
      }

  }

}
