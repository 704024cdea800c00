package unnamed;

import android.database.sqlite.SQLiteStatement;

/**
 * What the XMLTV reading needs to store one source's programmes: the time window kept, the insert
 * statement, the source key and the count of rows inserted.
 */
public final class ProgrammeInserter {
    public final long windowStart;
    public final long windowEnd;
    public final SQLiteStatement statement;
    public final String sourceId;
    /**
     * An array, so the count can be raised through this final field and read by whoever passed it
     * in.
     */
    public final int[] insertCount;

    public ProgrammeInserter(long windowStart, long windowEnd, SQLiteStatement statement, String sourceId, int[] insertCount) {
        this.windowStart = windowStart;
        this.windowEnd = windowEnd;
        this.statement = statement;
        this.sourceId = sourceId;
        this.insertCount = insertCount;
    }
}
