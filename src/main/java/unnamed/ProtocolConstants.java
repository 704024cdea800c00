/*
 * Holds one flags constant, fixed to zero in a static initializer.
 */
package unnamed;

public abstract class ProtocolConstants extends JX {
    public static final int DEFAULT_FLAGS;

    static {
        DEFAULT_FLAGS = 0;
    }
}
