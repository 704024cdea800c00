/*
 * A stateless shared factory, exposed as INSTANCE, that reports Aead as both its primitive class
 * and its key class and wraps each configuration passed to create in a new ProviderImpl.
 */
package unnamed;

import java.util.logging.Logger;

public final class ProviderFactory implements TypeFactory {
    public static final Logger LOG = Logger.getLogger(ProviderFactory.class.getName());

    public static final ProviderFactory INSTANCE = new ProviderFactory();

    @Override
    public final Class getPrimitiveClass() {
        return Aead.class;
    }

    @Override
    public final Class getKeyClass() {
        return Aead.class;
    }

    @Override
    public final Object create(ChooserConfigBuilder keyConfig) {
        return new ProviderImpl(keyConfig);
    }
}
