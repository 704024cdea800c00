package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The background thread that reads the saved catalogue before the splash screen moves on. */
public final class LoadExecutor {
    /**
     * A single thread, so queued reads run one at a time, in order.
     */
    public static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private LoadExecutor() {
    }
}
