/*
 * Runs its setup once, when the class is first initialized. It builds two factory maps keyed by
 * primitive class, each from a single KeyManagerImpl factory, rejecting any duplicate class, and
 * then calls registerDefaults. A GeneralSecurityException from registration is rethrown as
 * ExceptionInInitializerError, so class initialization fails and later uses of the class fail too.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.util.Collections;
import java.util.HashMap;

public abstract class KeyTypeRegistry {
    static {
        PrimitiveFactory[] primitiveFactoryArr = {new PrimitiveFactory(KeyManagerImpl.class, 2)};
        HashMap factories = new HashMap();
        for (PrimitiveFactory factory : primitiveFactoryArr) {
            // A second factory for the same primitive class aborts initialization with an
            // IllegalArgumentException that names that class.
            if (factories.containsKey(factory.primitiveClass)) {
                throw new IllegalArgumentException(ClassNames.appendName(factory.primitiveClass, new StringBuilder("KeyTypeManager constructed with duplicate factories for primitive ")));
            }
            factories.put(factory.primitiveClass, factory);
        }
        if (primitiveFactoryArr.length > 0) {
            Class primitiveClass = primitiveFactoryArr[0].primitiveClass;
        }
        Collections.unmodifiableMap(factories);
        PrimitiveFactory[] primitiveFactoryArr2 = {new PrimitiveFactory(KeyManagerImpl.class, 5)};
        HashMap factories2 = new HashMap();
        for (PrimitiveFactory factory2 : primitiveFactoryArr2) {
            if (factories2.containsKey(factory2.primitiveClass)) {
                throw new IllegalArgumentException(ClassNames.appendName(factory2.primitiveClass, new StringBuilder("KeyTypeManager constructed with duplicate factories for primitive ")));
            }
            factories2.put(factory2.primitiveClass, factory2);
        }
        if (primitiveFactoryArr2.length > 0) {
            Class primitiveClass2 = primitiveFactoryArr2[0].primitiveClass;
        }
        Collections.unmodifiableMap(factories2);
        int i = ConfigProto.CONFIG_NAME_FIELD_NUMBER;
        try {
            registerDefaults();
        } catch (GeneralSecurityException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    public static void registerDefaults() throws GeneralSecurityException {
        // The wrapper is registered on every call, before the initialized check.
        KeyParamsFactory.registerWrapper(KeyTemplates.WRAPPER);
        // When LoggingConstants.initialized is already true, the two key manager registrations
        // below are skipped.
        if (LoggingConstants.initialized.get()) {
            return;
        }
        KeyParamsFactory.registerKeyManager(new KeyTemplateFactory(3), true);
        KeyParamsFactory.registerKeyManager(new KeyTemplateFactory(6), true);
    }
}
