package unnamed;

import android.content.Context;

/**
 * Process-wide holder the splash set-up starts with the application context. Nothing is sold in
 * this app, so it holds no purchases.
 */
public final class PurchaseManager {
    public static final PurchaseManager instance = new PurchaseManager();
    public Context context;

    public static PurchaseManager getInstance() {
        return instance;
    }

    public void init(Context context) {
        // The application context, not the caller's, so the shared instance keeps no activity
        // alive.
        this.context = context.getApplicationContext();
    }
}
