package unnamed;

public abstract class TimedTask implements Runnable {
    public long timestampMs;
    public IntBase callback;

    public TimedTask(long l, IntBase intBase) {
        timestampMs = l;
        callback = intBase;
    }
}
