/*
 * Derives cursor-style position queries and moves for a DownloadCursor from only its getCount,
 * getPosition and moveToPosition. Each move is an absolute position computed from the current one,
 * and bounds handling is left to moveToPosition. Position -1 is treated as before the first row
 * and position count as after the last.
 */
package unnamed;

import com.google.android.exoplayer2.offline.DownloadCursor;

public abstract class CursorNavigation {
    public static boolean isAfterLast(DownloadCursor cursor) {
        boolean fallback = true;
        int count = cursor.getCount();
        boolean result;
        // An empty cursor counts as both after last and before first, whatever position it
        // reports.
        if (count == 0) {
            result = fallback;
        } else {
            int position = cursor.getPosition();
            int total = cursor.getCount();
            if (position == total) {
                result = fallback;
            } else {
                result = false;
            }
        }

        return result;
    }

    public static boolean isBeforeFirst(DownloadCursor cursor) {
        boolean fallback = true;
        int count = cursor.getCount();
        boolean result;
        if (count == 0) {
            result = fallback;
        } else {
            boolean beforeFirst = cursor.getPosition() == -1;
            if (beforeFirst) {
                result = fallback;
            } else {
                result = false;
            }
        }

        return result;
    }

    public static boolean isFirst(DownloadCursor cursor) {
        boolean result;
        // The count check stops an empty cursor at position 0 from reporting first.
        if (cursor.getPosition() == 0 && cursor.getCount() != 0) {
            result = true;
        } else {
            result = false;
        }

        return result;
    }

    public static boolean isLast(DownloadCursor cursor) {
        int count = cursor.getCount();
        boolean result;
        // With count 3 the last row is position 2; with count 0 the target would be -1, which the
        // count check rejects.
        if (cursor.getPosition() == count + -1 && count != 0) {
            result = true;
        } else {
            result = false;
        }

        return result;
    }

    public static boolean moveToFirst(DownloadCursor cursor) {
        return cursor.moveToPosition(0);
    }

    public static boolean moveToLast(DownloadCursor cursor) {
        // On an empty cursor this asks moveToPosition for position -1.
        return cursor.moveToPosition(cursor.getCount() + -1);
    }

    public static boolean moveToNext(DownloadCursor cursor) {
        // From the before-first position -1, the first call targets row 0.
        return cursor.moveToPosition(cursor.getPosition() + 1);
    }

    public static boolean moveToPrevious(DownloadCursor cursor) {
        return cursor.moveToPosition(cursor.getPosition() + -1);
    }
}
