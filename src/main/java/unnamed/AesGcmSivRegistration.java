/*
 * Builds four static registry entries for the AES-GCM-SIV key type once, when the class loads. The
 * manager and parser share the same type URL bytes, the serializer names the parameters class, and
 * the format entry names the key class.
 */
package unnamed;

public abstract class AesGcmSivRegistration {
    public static final KeyFormatEntry keyFormat;
    public static final KeyParserEntry keyParser;
    public static final KeySerializerEntry keySerializer;
    public static final KeyManagerEntry keyManager;

    static {
        Bytes typeUrl = KeyIdGenerator.toBytes("type.googleapis.com/google.crypto.tink.AesGcmSivKey");
        keySerializer = new KeySerializerEntry(AesGcmSivParameters.class);
        keyManager = new KeyManagerEntry(typeUrl);
        keyFormat = new KeyFormatEntry(AesGcmSivKey.class);
        KeyParsingFunction parsingFunction = new KeyParsingFunction(9);
        keyParser = new KeyParserEntry(typeUrl, parsingFunction);
    }
}
