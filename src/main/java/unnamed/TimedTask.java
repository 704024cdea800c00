/*
 * Runnable base holding a millisecond timestamp and an IntBase callback, both mutable.
 */
package unnamed;

public abstract class TimedTask implements Runnable {
    public long timestampMs;
    public IntBase callback;

    public TimedTask(long timeMs, IntBase intBase) {
        timestampMs = timeMs;
        callback = intBase;
    }
}
