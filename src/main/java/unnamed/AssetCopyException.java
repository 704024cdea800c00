package unnamed;

import android.database.sqlite.SQLiteException;

/**
 * Thrown when the bundled database cannot be copied out of the assets.
 */
public final class AssetCopyException extends SQLiteException {
    public AssetCopyException(String message) {
        // Extends SQLiteException so code that opens the database catches it along with other
        // database errors.
        super(message);
    }
}
