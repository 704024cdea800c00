/*
 * Plain holder pairing a timestamp with an enabled flag; it has no behavior.
 */
package unnamed;

public final class TimedFlag {
    public long timestamp;
    public boolean enabled;
}
