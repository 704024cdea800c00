package unnamed;

import java.util.ArrayList;

/**
 * Hands a fetched cast list to its row on the UI thread.
 */
public final class CastResultRunnable implements Runnable {
    public final CastRowView row;
    public final ArrayList cast;
    public final int kind;

    public CastResultRunnable(CastRowView row, ArrayList cast, int kind) {
        this.row = row;
        this.cast = cast;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // Runs on the UI thread because showCast updates views.
        this.row.showCast(this.cast);
    }
}
