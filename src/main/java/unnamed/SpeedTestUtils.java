package unnamed;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Sizes, connections and rate arithmetic of the speed test.
 */
public final class SpeedTestUtils {
    /** Bytes per request, smallest first. */
    public static final int[] testSizes = {100000, 1000000, 10000000, 25000000, 50000000, 100000000};
    /** How many requests of each size are made. */
    public static final int[] testRepeats = {4, 4, 3, 2, 2, 1};

    private SpeedTestUtils() {
    }

    public static HttpURLConnection openConnection(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Gives up after 10 s on connecting and after 15 s on a stalled read.
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(15000);
        // Caches are off, so every request moves its full size over the network.
        connection.setUseCaches(false);
        return connection;
    }

    /** Megabits per second for bytes moved in ms milliseconds. */
    public static double toMbps(long bytes, double ms) {
        // Example: 1,000,000 bytes in 800 ms is 8,000,000 bits / 0.8 s = 10 Mbps. A time of zero
        // or less gives 0.
        return ms <= 0 ? 0 : bytes * 8.0 / (ms / 1000.0) / 1000000.0;
    }

    /** The median of the per-request rates. */
    public static double combineSamples(ArrayList samples) {
        ArrayList<Double> sorted = new ArrayList<>();
        for (Object sample : samples) {
            // Each sample must be a Double; anything else throws ClassCastException.
            sorted.add((Double) sample);
        }
        Collections.sort(sorted);
        int middle = sorted.size() / 2;
        // Example: 3, 1, 2, 4 sorts to 1, 2, 3, 4, giving (2 + 3) / 2 = 2.5. An empty list throws
        // at get(-1).
        return sorted.size() % 2 == 1 ? sorted.get(middle) : (sorted.get(middle - 1) + sorted.get(middle)) / 2.0;
    }
}
