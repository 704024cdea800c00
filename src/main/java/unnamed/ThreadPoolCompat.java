/*
 * Looks up ScheduledThreadPoolExecutor.setRemoveOnCancelPolicy(boolean) once by reflection.
 */
package unnamed;

import java.lang.reflect.Method;
import java.util.concurrent.ScheduledThreadPoolExecutor;

public abstract class ThreadPoolCompat {
    public static final Method removeOnCancelMethod;

    static {
        Method method;
        try {
            // Any Throwable during the lookup leaves the method null, so callers must check for
            // null before invoking it.
            method = ScheduledThreadPoolExecutor.class.getMethod("setRemoveOnCancelPolicy", new Class[]{Boolean.TYPE});
        } catch (Throwable unused) {
            method = null;
        }
        removeOnCancelMethod = method;
    }
}
