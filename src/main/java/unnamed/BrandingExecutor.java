package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The one background thread that fetches the branding images (logo and theme background). */
public final class BrandingExecutor {
    /**
     * With a single thread the fetches run one at a time, in the order they were submitted.
     */
    public static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private BrandingExecutor() {
    }
}
