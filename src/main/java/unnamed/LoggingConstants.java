/*
 * Holds a logger named after this class and a shared atomic flag that starts false.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Logger;

public abstract class LoggingConstants {
    public static final Logger logger = Logger.getLogger(LoggingConstants.class.getName());
    public static final AtomicBoolean initialized = new AtomicBoolean(false);
}
