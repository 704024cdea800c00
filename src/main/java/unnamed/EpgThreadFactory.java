/*
 * Makes the threads for EPG downloads and parsing as daemon threads named "epg-worker" at minimum
 * priority, so they do not keep the process running and get less CPU time than normal-priority
 * threads.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

/**
 * Background threads for EPG downloads and parsing.
 */
public final class EpgThreadFactory implements ThreadFactory {
    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, "epg-worker");
        thread.setDaemon(true);
        thread.setPriority(Thread.MIN_PRIORITY);
        return thread;
    }
}
