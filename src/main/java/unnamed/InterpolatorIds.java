/*
 * Holds two fixed integer identifiers as compile-time constants that are inlined wherever they are
 * read.
 */
package unnamed;

public abstract class InterpolatorIds {
    public static final int mr_fast_out_slow_in = 2131558407;
    public static final int mr_linear_out_slow_in = 2131558408;
}
