/*
 * Contract for a closable source that answers Uri queries with a projection and selection
 * arguments.
 */
package unnamed;

import android.database.Cursor;
import android.net.Uri;

public interface CursorSource {
    void close();

    Cursor query(Uri uri, String[] projection, String[] selectionArgs);

}
