package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * A generated lite protobuf message.
 */
public abstract class ProtoMessage extends ProtoMessageBase {
    /** Fields read from the wire that the message does not declare; null when there are none. */
    public UnknownFieldStore unknownFields;

    /** Runs one of the message's generated operations; 6 returns its default instance. */
    public abstract Object dynamicMethod(int method);

    /** Calls a no-argument method of a message; what the method throws is rethrown unchecked. */
    public static Object invokeMethod(Method method, Object message) {
        try {
            return method.invoke(message);
        } catch (IllegalAccessException e) {
            // A method that cannot be reached is reported unchecked.
            throw new IllegalStateException("Cannot call " + method.getName(), e);
        } catch (InvocationTargetException e) {
            // Unwrapped so callers see the method's own exception, not the reflection wrapper.
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            // Checked exceptions are wrapped, since this method declares none.
            throw new IllegalStateException(method.getName() + " failed", cause);
        }
    }
}
