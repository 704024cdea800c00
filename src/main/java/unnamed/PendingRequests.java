/*
 * Keeps a per-stream audio sync delay in a map keyed "type:id", loaded once from the app-private
 * file "audio_delay" and rewritten in full on each save. All methods are synchronized on the
 * single shared instance, so loading, saving and reading do not interleave.
 */
package unnamed;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;

/** Audio sync delay per stream ("type:id" to milliseconds), kept in the file "audio_delay". */
public final class PendingRequests {
    public static final PendingRequests instance = new PendingRequests();
    public boolean loaded;
    public Context context;
    public HashMap delays = new HashMap<>();

    public static PendingRequests getInstance() {
        return instance;
    }

    /**
     * Later calls return at once, so the file is read at most once per process, with the
     * application context kept for saving.
     */
    public synchronized void load(Context context) {
        if (loaded) {
            return;
        }
        this.context = context.getApplicationContext();
        try (FileInputStream file = this.context.openFileInput("audio_delay");
             ObjectInputStream in = new ObjectInputStream(file)) {
            delays = (HashMap) in.readObject();
        } catch (Exception e) {
            delays = new HashMap<>();
        }
        loaded = true;
    }

    public synchronized void saveAudioSync(String type, int id, long delayMs) {
        // For type "movie" and id 42 the key is "movie:42". A delay of 0 removes the key instead
        // of storing 0, which reads back the same.
        String key = type + ":" + id;
        if (delayMs == 0L) {
            delays.remove(key);
        } else {
            delays.put(key, delayMs);
        }
        // Before load has run there is no context, so the change stays in memory only and is not
        // written to the file.
        if (context == null) {
            return;
        }
        try (FileOutputStream file = context.openFileOutput("audio_delay", Context.MODE_PRIVATE);
             ObjectOutputStream out = new ObjectOutputStream(file)) {
            out.writeObject(delays);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The argument order is id then type, the reverse of saveAudioSync. A missing or non-Long
     * entry reads as 0.
     */
    public synchronized long getAudioSync(int id, String type) {
        Object delay = delays.get(type + ":" + id);
        return delay instanceof Long ? (Long) delay : 0L;
    }
}
