/*
 * Creates threads named fifo-pool-thread-0, fifo-pool-thread-1 and so on, raising a counter after
 * each one.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

public final class FifoThreadFactory implements ThreadFactory {
    /**
     * Number given to the next thread, starting at 0.
     */
    public int i;

    public FifoThreadFactory() {
    }

    @Override
    public final Thread newThread(Runnable r) {
        StringBuilder sb = new StringBuilder();
        sb.append("fifo-pool-thread-");
        sb.append(this.i);
        NamedThread namedThread = new NamedThread(sb.toString(), r);
        this.i++;
        return namedThread;
    }
}
