package unnamed;

import com.google.crypto.tink.proto.KeyData;

import java.util.Map;

/**
 * A Tink key type: its type URL, the kind of key material, the factory for new keys and the
 * primitive factories it has, keyed by primitive class.
 */
public abstract class KeyTypeManager {
    public Map primitiveFactories;

    public abstract String getKeyType();

    public abstract KeyData.KeyMaterialType keyMaterialType();

    public abstract KeyFormatFactory keyFactory();
}
