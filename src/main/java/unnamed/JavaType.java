/*
 * Lists field value kinds, each paired with a default: zero of its type, false, an empty string or
 * byte string, or null for ENUM and MESSAGE.
 */
package unnamed;

import java.io.Serializable;
import com.google.protobuf.ByteString;

public enum JavaType {
    INT(0),
    LONG(0L),
    FLOAT(Float.valueOf(0.0f)),
    DOUBLE(Double.valueOf(0.0d)),
    BOOLEAN(false),
    STRING(""),
    BYTE_STRING(ByteString.EMPTY),
    ENUM(null),
    MESSAGE(null);

    private final Object defaultDefault;

    private JavaType(Serializable defaultValue) {
        this.defaultDefault = defaultValue;
    }
}
