/*
 * Registers the HMAC key type URL and builds its key manager, factory, serializer and template
 * objects once, when the class loads. It also maps protobuf hash and output-prefix enums to their
 * internal constants. Unknown enum values are rejected with a GeneralSecurityException.
 */
package unnamed;

import java.security.GeneralSecurityException;

public abstract class HmacTemplates {
    public static final KeyManagerImpl keyManager;
    public static final KeyFactoryImpl keyFactory;
    public static final KeySerializerImpl keySerializer;
    public static final KeyTemplateImpl keyTemplate;

    static {
        // The type URL token is created first because both the factory and the template are built
        // from it.
        TypeTable typeUrl = KeyIdGenerator.addToken("type.googleapis.com/google.crypto.tink.HmacKey");

        keyManager = new KeyManagerImpl(HmacParameters.class);
        keyFactory = new KeyFactoryImpl(typeUrl);
        keySerializer = new KeySerializerImpl(HmacKey.class);
        ExtractorDispatcher keyParser = new ExtractorDispatcher(10);
        keyTemplate = new KeyTemplateImpl(typeUrl, keyParser);
    }

    /**
     * Maps each of the five supported SHA variants one to one. Any other value throws, with its
     * protobuf number in the message.
     */
    public static ConstantSet hashTypeFromProto(HashTypeProto proto_hash_type) throws GeneralSecurityException {
        switch (proto_hash_type) {
            case SHA1:
                return ConstantSet.SHA1;
            case SHA384:
                return ConstantSet.SHA384;
            case SHA256:
                return ConstantSet.SHA256;
            case SHA512:
                return ConstantSet.SHA512;
            case SHA224:
                return ConstantSet.SHA224;
            default:
                throw new GeneralSecurityException("Unable to parse HashType: " + proto_hash_type.getNumber());
        }
    }

    /**
     * Covers the LEGACY, RAW, TINK and CRUNCHY prefixes. Anything else throws, with its numeric
     * enum value in the message.
     */
    public static SlotResult outputPrefixFromProto(OutputPrefix proto_output_prefix_type) throws GeneralSecurityException {
        switch (proto_output_prefix_type) {
            case LEGACY:
                return SlotResult.LEGACY;
            case RAW:
                return SlotResult.RAW;
            case TINK:
                return SlotResult.TINK;
            case CRUNCHY:
                return SlotResult.CRUNCHY;
            default:
                throw new GeneralSecurityException("Unable to parse OutputPrefixType: " + proto_output_prefix_type.getNumber());
        }
    }

}
