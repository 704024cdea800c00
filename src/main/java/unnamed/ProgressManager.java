/*
 * Keeps one process-wide map from "type:id" keys to a pair of playback position and duration. init
 * loads it once from a serialized file under the app's files directory, and each save rewrites the
 * whole file. Every method synchronizes on the single instance, so threads share one consistent
 * map. Saves made before init update only the memory map, because no file is set yet. If a stored
 * file exists, init then replaces that map with the stored one.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;

/**
 * Watch positions of movies and episodes, kept per content type and id in
 * files/data_cache/watch_progress.ser.
 */
public final class ProgressManager {
    public static final ProgressManager instance = new ProgressManager();
    public HashMap<String, long[]> positions = new HashMap<>();
    public File file;

    public static ProgressManager getInstance() {
        return instance;
    }

    /**
     * Reads the stored positions once; later calls keep what is already loaded.
     */
    @SuppressWarnings("unchecked")
    public synchronized void init(Context context) {
        // Once file is set, init counts as done, so later calls return even if the earlier read
        // failed.
        if (file != null) {
            return;
        }
        file = new File(context.getApplicationContext().getFilesDir(), "data_cache/watch_progress.ser");
        if (!file.exists()) {
            return;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            // If the read throws, the map already in memory is kept.
            positions = (HashMap<String, long[]>) in.readObject();
        } catch (Exception e) {
            Log.w("ProgressManager", "could not read " + file + ": " + e.getMessage());
        }
    }

    /**
     * Example: id 42 with type "movie" gives "movie:42". The parameter order is id then type,
     * while savePosition takes type first.
     */
    public static String key(int id, String type) {
        return type + ":" + id;
    }

    public synchronized void savePosition(String type, long position, int id, long duration) {
        // Each entry is {position, duration}. A later save under the same key replaces it.
        positions.put(key(id, type), new long[]{position, duration});
        if (file == null) {
            return;
        }
        // Creates data_cache if it is missing. Each successful write serializes the whole map, so
        // the file holds every entry.
        file.getParentFile().mkdirs();
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(positions);
        } catch (Exception e) {
            Log.w("ProgressManager", "could not write " + file + ": " + e.getMessage());
        }
    }

    public synchronized long getSavedPosition(int id, String type) {
        long[] entry = positions.get(key(id, type));
        return entry == null ? 0L : entry[0];
    }

    public synchronized long getSavedDuration(int id, String type) {
        long[] entry = positions.get(key(id, type));
        return entry == null ? 0L : entry[1];
    }

    /**
     * The watched fraction, 0 to 1; 0 when nothing is stored.
     */
    public synchronized float getProgress(int id, String type) {
        long[] entry = positions.get(key(id, type));
        // A missing entry or a duration of 0 or less returns 0, which also keeps the division
        // below from dividing by zero.
        if (entry == null || entry[1] <= 0) {
            return 0f;
        }
        // Example: a position of 30000 with a duration of 120000 gives 0.25. A position past the
        // duration is capped at 1.
        return Math.min(1f, (float) entry[0] / entry[1]);
    }
}
