/*
 * Keeps a list of EPG sources in a JSON file in app storage, imports each source's XMLTV file into
 * the programme table of a SQLite database, and answers programme lookups for a channel. A source
 * is addressed by name, and getSourceKey maps that name to the key used both for the XML file name
 * under epg_data and for the src column. Lookups import the XML lazily when the database has no
 * rows for that source but its file exists. assignEpgSources records matches between live streams
 * and a source in shared preferences. execute runs work on one single-threaded executor, and
 * postResult delivers messages on the main thread.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.belsatec.player.GetterSetter.EpgSource;
import com.belsatec.player.GetterSetter.LiveStreamGetterSetter;
import com.belsatec.player.GetterSetter.XMLTVProgrammePojo;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.FilterInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class EpgSourceManager {
  /**
   * Single worker thread, so tasks passed to execute run one at a time in submission order.
   */
  public static final ExecutorService executor = Executors.newSingleThreadExecutor(new EpgThreadFactory());
  /**
   * Bound to the main looper, so whatever postResult posts runs on the UI thread.
   */
  public static final Handler mainHandler = new Handler(Looper.getMainLooper());
  public static EpgSourceManager instance;
  public Context context;

  /**
   * Ignores null and discards any exception from close, so cleanup in a finally block cannot
   * replace an earlier exception.
   */
  public static void closeQuietly(Closeable closeable) {
    if (closeable != null) {
      try {
        closeable.close();
      } catch (Exception ee) {}
    }
  }

  /**
   * Copies in 64 KiB chunks and replaces outputFile's contents; an IOException propagates after
   * both streams are closed, so a failed copy can leave a partial output file.
   */
  public static void copyFile(File inputFile, File outputFile) throws IOException {
    BufferedInputStream fis = null;
    BufferedOutputStream fos = null;
    try {
      fis = new BufferedInputStream(new FileInputStream(inputFile), 65536);
      fos = new BufferedOutputStream(new FileOutputStream(outputFile), 65536);
      byte[] buffer = new byte[65536];
      while (true) {
        int read = fis.read(buffer);
        if (read == -1) break;
        fos.write(buffer, 0, read);
      }
      fos.flush();
    } finally {
      closeQuietly(fos);
      closeQuietly(fis);
    }
  }

  /**
   * Hands resultCallback and message to MultiTaskRunnable with mode 12 on the main thread,
   * whatever thread the caller is on.
   */
  public static void postResult(ResultCallback3 resultCallback, String message) {
    mainHandler.post(new MultiTaskRunnable(12, resultCallback, message));
  }

  /**
   * Created once under the class lock and holding the application context, so later calls with
   * other contexts return the same instance and do not retain the passed context.
   */
  public static synchronized EpgSourceManager getInstance(Context context) {
    if (instance == null) {
      EpgSourceManager epgSourceManager = new EpgSourceManager();
      epgSourceManager.context = context.getApplicationContext();
      instance = epgSourceManager;
    }
    return instance;
  }

  /**
   * Each null argument becomes an empty string, so the returned programme never has null fields.
   */
  public static XMLTVProgrammePojo createProgramme(String title, String desc, String start, String stop, String channel) {
    XMLTVProgrammePojo programme = new XMLTVProgrammePojo();
    programme.title = title == null ? "" : title;
    programme.desc = desc == null ? "" : desc;
    programme.start = start == null ? "" : start;
    programme.stop = stop == null ? "" : stop;
    programme.channel = channel == null ? "" : channel;
    return programme;
  }

  public static void execute(Runnable runnable) {
    executor.execute(runnable);
  }

  /**
   * Returns false at once for a missing or zero-length file; otherwise the result is whatever
   * ImportCallback with mode 28 left in valid[0], even when parsing threw after setting it.
   */
  public static boolean isValidEpgFile(File file) {
    if (file.exists() && file.length() != 0) {
      boolean[] valid = {false};
      FilterInputStream stream = null;
      try {
        stream = XmlFileReader.open(file);
        XmlFileReader.parse(stream, new ImportCallback(28, valid));
      } catch (Exception e) {
        Log.e("EpgSourceManager", "EPG validate failed: " + e.getMessage());
      } finally {
        closeQuietly(stream);
      }
      return valid[0];
    }
    return false;
  }

  /**
   * A no-op when a source with the same name, ignoring case, already exists; otherwise the whole
   * list is rewritten to disk.
   */
  public final void addSource(EpgSource epgSource) {
    ArrayList<EpgSource> sources = loadSources();
    for (EpgSource existing : sources) {
      if (existing.getName().equalsIgnoreCase(epgSource.getName())) {
        return;
      }
    }
    sources.add(epgSource);
    saveSources(sources);
  }

  /**
   * Returns how many live streams were newly assigned to sourceName; 0 when the name has no key,
   * the source has no programmes, the channel query fails or the stream list is unavailable.
   */
  public final int assignEpgSources(String sourceName) {
    String key = getSourceKey(sourceName);
    int assigned = 0;
    if (key == null) {
      return 0;
    }

    EpgDatabaseHelper helper = EpgDatabaseHelper.getInstance(context);
    List<String> epgChannelIds = new ArrayList<>();
    Cursor cursor = null;
    try {
      cursor = helper.getReadableDatabase()
        .rawQuery("SELECT DISTINCT ch FROM programme WHERE src=?", new String[]{key});
      while (cursor.moveToNext()) {
        epgChannelIds.add(cursor.getString(0));
      }
    } catch (Exception e) {
      Log.e("EpgDb", "getChannelIds failed: " + e.getMessage());
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
    HashSet<String> epgSet = new HashSet<>(epgChannelIds);
    if (epgSet.isEmpty()) {
      return 0;
    }

    List<LiveStreamGetterSetter> liveStreams;
    try {
      liveStreams = AppUtils2.allData.getLiveStreamGetterSetters();
    } catch (Exception e) {
      return assigned;
    }
    if (liveStreams == null || liveStreams.isEmpty()) {
      return assigned;
    }

    SharedPreferences prefs = context.getSharedPreferences("EPG_ASSIGNMENTS", 0);
    SharedPreferences.Editor editor = prefs.edit();

    for (LiveStreamGetterSetter stream : liveStreams) {
      if (stream == null) {
        continue;
      }
      String epg_channel_id = stream.getEpg_channel_id();
      if (epg_channel_id != null && !epg_channel_id.trim().isEmpty()) {
        int stream_id = stream.getStream_id();
        // streams that already have a source keep it
        String existing = prefs.getString("epg_" + stream_id + "_source", "");
        if (!existing.isEmpty()) {
          continue;
        }
        // Matching uses the trimmed, lowercased id, as the programme queries lowercase ch. For
        // example, stream 42 with id " News.Tv " matches "news.tv" and stores "News.Tv" under its
        // channel key.
        String normalized = epg_channel_id.trim().toLowerCase();
        if (epgSet.contains(normalized)) {
          editor.putString("epg_" + stream_id + "_source", sourceName);
          editor.putString(KeyBuilder.build("epg_", stream_id, "_channel"), epg_channel_id.trim());
          assigned++;
        }
      }
    }
    // All edits are written together and asynchronously once the loop ends; the returned count
    // does not wait for the write.
    editor.apply();
    return assigned;
  }

  /**
   * Deletes the programmes JSON file built from position under epg_data if it exists, and creates
   * epg_data along the way even when there is nothing to delete.
   */
  public final void deleteProgrammesFile(int position) {
    File file = new File(context.getFilesDir() + "/epg_data/");
    if (!file.exists()) {
      file.mkdirs();
    }
    File programmesFile = new File(file, KeyBuilder.build("programmes_", position, ".json"));
    if (programmesFile.exists()) {
      programmesFile.delete();
    }
  }

  /**
   * Maps a source key to key plus .xml inside epg_data and creates the directory if needed; the
   * file itself may not exist.
   */
  public final File getXmlFile(String key) {
    File file = new File(context.getFilesDir() + "/epg_data/");
    if (!file.exists()) {
      file.mkdirs();
    }
    return new File(file, StringUtils.concat(key, ".xml"));
  }

  /**
   * Returns this channel's programmes for the source that have not ended yet; the list is empty
   * when the source name is unknown or channelId is null or empty.
   */
  public final ArrayList<XMLTVProgrammePojo> getCurrentPrograms(String sourceName, String channelId) {
    ArrayList<XMLTVProgrammePojo> programmes = new ArrayList<>();
    String sourceKey = getSourceKey(sourceName);
    if (sourceKey == null || channelId == null || channelId.isEmpty()) {
      return programmes;
    }
    EpgDatabaseHelper helper = EpgDatabaseHelper.getInstance(context);
    // Imports the XML file first when the table holds no rows for this source, so the first lookup
    // after the file appears fills the table.
    if (!helper.hasProgrammes(sourceKey) && getXmlFile(sourceKey).exists()) {
      replaceSource(sourceName);
    }
    String[] args = {sourceKey, channelId.toLowerCase(), String.valueOf(System.currentTimeMillis())};
    // programmes not yet finished, or without a known stop time
    for (StringQuad stringQuad : helper.queryProgrammes(
        "src=? AND ch=? AND (stop_ms>? OR stop_ms<0)", args, String.valueOf(300))) {
      // Quad fields map in order to title, description, start and stop; the channel is the
      // caller's channelId in its original case, not the lowercased query value.
      programmes.add(createProgramme(stringQuad.first, stringQuad.second, stringQuad.third, stringQuad.fourth, channelId));
    }
    return programmes;
  }

  /**
   * Selects programmes overlapping [startMs, endMs). For a 10:00–12:00 window, a programme from
   * 11:30 to 13:00 is included, one starting at 12:00 is not, and ones with a negative stop are
   * excluded.
   */
  public final ArrayList<XMLTVProgrammePojo> getProgrammes(String sourceName, String channelId, long startMs, long endMs) {
    ArrayList<XMLTVProgrammePojo> programmes = new ArrayList<>();
    String sourceKey = getSourceKey(sourceName);
    if (sourceKey == null || channelId == null || channelId.isEmpty()) {
      return programmes;
    }
    EpgDatabaseHelper helper = EpgDatabaseHelper.getInstance(context);
    if (!helper.hasProgrammes(sourceKey) && getXmlFile(sourceKey).exists()) {
      replaceSource(sourceName);
    }
    for (StringQuad stringQuad : helper.queryProgrammes(
        "src=? AND ch=? AND stop_ms>? AND start_ms<?",
        new String[]{sourceKey, channelId.toLowerCase(), String.valueOf(startMs), String.valueOf(endMs)}, null)) {
      programmes.add(createProgramme(stringQuad.first, stringQuad.second, stringQuad.third, stringQuad.fourth, channelId));
    }
    return programmes;
  }

  /**
   * Reimports a source's XML file into the programme table; it does nothing when the name has no
   * key or the file is missing.
   */
  public final void replaceSource(String sourceName) {
    String key = getSourceKey(sourceName);
    if (key == null) {
      return;
    }
    File file = getXmlFile(key);
    if (!file.exists()) {
      return;
    }
    // keep programmes within eight days before and after now
    long now = System.currentTimeMillis();
    long windowStart = now - 691200000;
    long windowEnd = now + 691200000;
    EpgDatabaseHelper helper = EpgDatabaseHelper.getInstance(context);

    XmlTvParser parser = new XmlTvParser(this, file, 3, sourceName);
    SQLiteDatabase db = helper.getWritableDatabase();
    final int[] inserted = {0};
    // Deleting the old rows and inserting the new ones share one transaction. If parsing or an
    // insert throws, it is never marked successful, so endTransaction rolls back and the previous
    // rows stay.
    db.beginTransaction();
    try {
      db.delete("programme", "src=?", new String[]{key});
      final SQLiteStatement stmt = db.compileStatement("INSERT INTO programme (src,ch,start_ms,stop_ms,start_raw,stop_raw,title,descr) VALUES (?,?,?,?,?,?,?,?)");
      parser.parse(new ProgrammeInserter(windowStart, windowEnd, stmt, key, inserted));
      db.setTransactionSuccessful();
    } catch (Exception e) {
      Log.e("EpgDb", "replaceSource failed for " + key + ": " + e.getMessage());
    } finally {
      db.endTransaction();
    }
    // Pruning runs after the transaction and across every source, removing rows whose known stop
    // is before windowStart; rows with a negative stop are kept, and a failure is only logged.
    try {
      SQLiteDatabase prune = helper.getWritableDatabase();
      prune.delete("programme", "stop_ms<? AND stop_ms>=0",
        new String[]{String.valueOf(windowStart)});
    } catch (Exception e) {
      StringUtils.logWarning(e, new StringBuilder("prune failed: "), "EpgDb");
    }
  }

  /**
   * The name comparison ignores case, unlike getSourceKey, so a name can pass hasSource and still
   * have no key.
   */
  public final boolean hasSource(String name) {
    ArrayList<EpgSource> sources = loadSources();
    for (EpgSource epgSource : sources) {
      if (epgSource.getName().equalsIgnoreCase(name)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Matches the exact case, rereads the sources file on each call, and returns null when no source
   * has this name.
   */
  public final String getSourceKey(String name) {
    ArrayList<EpgSource> sources = loadSources();
    for (EpgSource epgSource : sources) {
      if (epgSource.getName().equals(name)) {
        return epgSource.getKey();
      }
    }
    return null;
  }

  /**
   * Reads epg_sources.json afresh each time, joining lines without separators, and fills missing
   * fields with empty strings. A missing file gives an empty list; a read or JSON error is logged,
   * and the sources parsed before it are returned.
   */
  public final ArrayList<EpgSource> loadSources() {
    ArrayList<EpgSource> sources = new ArrayList<>();
    File file = new File(context.getFilesDir() + "/epg_sources.json");
    if (!file.exists()) {
      return sources;
    }
    BufferedReader reader = null;
    try {
      reader = new BufferedReader(new FileReader(file));
      String line;
      StringBuilder sb = new StringBuilder();
      while ((line = reader.readLine()) != null) {
        sb.append(line);
      }
      JSONArray array = new JSONArray(sb.toString());
      for (int i = 0; i < array.length(); i++) {
        JSONObject entry = array.getJSONObject(i);
        sources.add(new EpgSource(
          entry.optString("name", ""),
          entry.optString("url", ""),
          entry.optString("lastUpdated", "")
        ));
      }
    } catch (IOException | JSONException e) {
      Log.e("EpgSourceManager", "Error loading EPG sources: " + e.getMessage());
    } finally {
      try {
        if (reader != null) reader.close();
      } catch (IOException e) {
        Log.e("EpgSourceManager", "Error closing reader: " + e.getMessage());
      }
    }
    return sources;
  }

  /**
   * Lists channel objects from the source's XML file in file order, using the two maps that
   * ImportCallback with mode 18 fills. A missing file gives an empty list, and a parse failure
   * keeps whatever was collected.
   */
  public final ArrayList parseChannels(String sourceKey) {
    LinkedHashMap channels = new LinkedHashMap<>();
    LinkedHashMap channelsByDisplayName = new LinkedHashMap<>();
    File xmlFile = getXmlFile(sourceKey);
    if (!xmlFile.exists()) {
      return new ArrayList<>();
    }

    FilterInputStream inputStream = null;
    try {
      inputStream = XmlFileReader.open(xmlFile);
      XmlFileReader.parse(inputStream, new ImportCallback(18, channels, channelsByDisplayName));
    } catch (Exception e) {
      Log.e("EpgSourceManager", "parseChannels failed for " + sourceKey + ": " + e.getMessage());
    } finally {
      closeQuietly(inputStream);
    }

    // fall back to the second map when the first one collected nothing
    ArrayList result = new ArrayList<>(channels.values());
    if (result.isEmpty()) {
      result.addAll(channelsByDisplayName.values());
    }
    return result;
  }

  /**
   * Replaces epg_sources.json with the name, url and lastUpdated of each source; the key is not
   * stored. The JSON is built before the file is opened, so a JSONException leaves the old file
   * intact.
   */
  public final void saveSources(ArrayList<EpgSource> sources) {
    File file = new File(context.getFilesDir() + "/epg_sources.json");
    BufferedWriter writer = null;
    try {
      JSONArray array = new JSONArray();
      for (EpgSource epgSource : sources) {
        JSONObject entry = new JSONObject();
        entry.put("name", epgSource.getName());
        entry.put("url", epgSource.getUrl());
        entry.put("lastUpdated", epgSource.getLastUpdated());
        array.put(entry);
      }
      writer = new BufferedWriter(new FileWriter(file));
      writer.write(array.toString());
    } catch (IOException | JSONException e) {
      Log.e("EpgSourceManager", "Error saving EPG sources: " + e.getMessage());
    } finally {
      if (writer != null) {
        try {
          writer.close();
        } catch (IOException e) {
          Log.e("EpgSourceManager", "Error closing writer: " + e.getMessage());
        }
      }
    }
  }
}
