package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;
import com.google.android.datatransport.runtime.time.Clock;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The database of events waiting to be uploaded, with the counts of events dropped per log source.
 */
public abstract class EventStore {
    public EventStoreConfig config;
    public Clock clock;

    public abstract SQLiteDatabase getDatabase();

    public abstract ArrayList loadEvents(SQLiteDatabase database, RetryCallback transport, int limit);

    public abstract void recordLogEventDropped(long count, LogEventDropped.Reason reason, String logSource);

    /**
     * Passes straight through to the subclass's recordLogEventDropped.
     */
    public final void recordEventDropped(long count, LogEventDropped.Reason reason, String logSource) {
        recordLogEventDropped(count, reason, logSource);
    }

    /**
     * Runs the function on the cursor and closes the cursor afterwards.
     */
    public static Object tryWithCursor(Cursor cursor, ItemCallback function) {
        // The cursor is closed even when the function throws, and the result is returned as it is.
        try {
            return function.apply(cursor);
        } finally {
            cursor.close();
        }
    }

    /**
     * The ids as an SQL list, e.g. "(3,7,9)".
     */
    public static String toIdList(Iterable ids) {
        // Elements are written with toString, unquoted and without spaces, so only numeric ids
        // fit. An empty iterable gives "()".
        StringBuilder sb = new StringBuilder("(");
        Iterator iterator = ids.iterator();
        while (iterator.hasNext()) {
            sb.append(iterator.next());
            if (iterator.hasNext()) {
                sb.append(',');
            }
        }
        return sb.append(')').toString();
    }
}
