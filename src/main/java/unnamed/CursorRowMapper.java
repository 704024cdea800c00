/*
 * Maps a Cursor to a LongPair of the long in column 0 of its next row and the rowId given at
 * construction.
 */
package unnamed;

import android.database.Cursor;

public final class CursorRowMapper implements ResultFunction {
    public final long rowId;

    public CursorRowMapper(long rowId) {
        this.rowId = rowId;
    }

    @Override
    public final Object apply(Object cursor) {
        Cursor cursor2 = (Cursor) cursor;
        // The result of moveToNext is not checked, so the cursor must have a next row.
        cursor2.moveToNext();
        return new LongPair(cursor2.getLong(0), this.rowId);
    }
}
