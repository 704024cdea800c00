/*
 * Measures one host's latency on a worker thread and, if the host answers, tries to claim the
 * shared winner slot. The first successful claim counts the latch down so that the waiting side
 * can go on.
 */
package unnamed;

import com.belsatec.player.Activities.SplashActivity;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Probes one panel host; the first host that answers is stored in the shared reference and
 * releases the waiting picker.
 */
public final class HostProbeTask implements Runnable {
    public final SplashActivity activity;
    public final String host;
    public final boolean viaApi;
    public final AtomicReference<String> winner;
    public final CountDownLatch latch;
    public final int kind;

    public HostProbeTask(SplashActivity activity, String host, boolean viaApi, AtomicReference<String> winner,
                         CountDownLatch latch, int kind) {
        this.activity = activity;
        this.host = host;
        this.viaApi = viaApi;
        this.winner = winner;
        this.latch = latch;
        this.kind = kind;
    }

    @Override
    public void run() {
        long latency = activity.measureLatency(host, viaApi);
        // compareAndSet lets only one probe replace the starting value, so hosts that answer later
        // change nothing, and a negative latency never claims.
        if (latency >= 0 && winner.compareAndSet("", host)) {
            latch.countDown();
        }
    }
}
