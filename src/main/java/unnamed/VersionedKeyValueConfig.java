/*
 * Lite message with three fields: version (number 1), keyValue (number 2, bytes) and params
 * (number 3, a nested ConfigParams). A single default instance is created and registered at class
 * load, and the builder, new instances and the parser are derived from it. dynamicMethod answers
 * the runtime's requests by kind. The static setters change an instance in place.
 */
package unnamed;

/**
 * Message holding a version, a key value and its parameters.
 */
public final class VersionedKeyValueConfig extends LiteMessage implements MessageView {
        /**
         * Field numbers identify each field in the serialized form and must not change for
         * existing data.
         */
        public static final int KEY_VALUE_FIELD_NUMBER = 2;
        public static final int PARAMS_FIELD_NUMBER = 3;
        public static final int VERSION_FIELD_NUMBER = 1;
        private static final VersionedKeyValueConfig DEFAULT_INSTANCE;
        /**
         * volatile so that a parser published by the double-checked lock in dynamicMethod is seen
         * fully built by other threads.
         */
        private static volatile MessageParser PARSER;
        private Bytes keyValue_;
        private ConfigParams params_;
        private int version_;

        static {
            VersionedKeyValueConfig defaultInstance = new VersionedKeyValueConfig();
            DEFAULT_INSTANCE = defaultInstance;
            // Registration lets LiteMessage find the default instance by class before any parse or
            // builder call.
            LiteMessage.registerDefaultInstance(VersionedKeyValueConfig.class, defaultInstance);
        }

        /**
         * Resets the version to zero.
         */
        public static void clearVersion(VersionedKeyValueConfig config) {
            config.version_ = 0;
        }

        /**
         * Sets the key value.
         */
        public static void setKeyValue(VersionedKeyValueConfig config, LiteralBytes value) {
            // getClass throws NullPointerException when config is null.
            config.getClass();
            config.keyValue_ = value;
        }

        /**
         * Sets the parameters.
         */
        public static void setParams(VersionedKeyValueConfig config, ConfigParams params_) {
            config.getClass();
            // Both the target and the new params are checked for null before the assignment.
            params_.getClass();

            config.params_ = params_;
        }

    /**
     * Instantiates a new Versioned key value config.
     */
    public VersionedKeyValueConfig() {
            // keyValue_ starts as empty bytes rather than null; version_ starts at 0 and params_
            // at null.
            this.keyValue_ = Bytes.EMPTY;
        }

        /**
         * Returns the key value.
         */
        public final Bytes getKeyValue() {

            return this.keyValue_;
        }

        /**
         * Returns the parameters, or the default instance when none are set.
         */
        public final ConfigParams getParams() {
            ConfigParams params_ = this.params_;

            // An unset params field reads as the shared ConfigParams default, so callers never
            // receive null from this getter.
            return params_ == null ? ConfigParams.getDefaultInstance() : params_;
        }

        /**
         * Gets version.
         */
        public final int getVersion() {

            return this.version_;
        }

        public static VersionedKeyValueConfigBuilder newBuilder() {
            // The builder comes from the default instance and is cast to the concrete builder
            // type.
            return (VersionedKeyValueConfigBuilder) DEFAULT_INSTANCE.createBuilder();
        }

        public static VersionedKeyValueConfig parseFrom(Bytes bytes, ExtensionLookup lookup) throws InvalidMessageException {
            // Parsing starts from DEFAULT_INSTANCE; malformed input raises
            // InvalidMessageException.
            return (VersionedKeyValueConfig) LiteMessage.parseFrom(DEFAULT_INSTANCE, bytes, lookup);
        }

        @Override

        public final Object dynamicMethod(int method) {
            // The method kind is mapped to an ordinal. 0 returns the byte 1, 1 returns null, 2
            // returns field metadata, 3 returns a new instance, 4 returns a builder, 5 returns the
            // default instance and 6 returns the parser. Any other ordinal throws.
            switch (MethodKinds.ordinalOf(method)) {
                case 0:

                    return (byte) 1;
                case 1:

                    return null;
                case 2:
                    // The field names are listed in field-number order: version_, keyValue_, then
                    // params_.
                    Object[] fieldNames = new Object[]{"version_", "keyValue_", "params_"};
                    String info = "";

                    VersionedKeyValueConfig defaultInstance = DEFAULT_INSTANCE;

                    return new RawMessageInfo(defaultInstance, info, fieldNames);
                case 3:

                    return new VersionedKeyValueConfig();
                case 4:

                    return new VersionedKeyValueConfigBuilder(DEFAULT_INSTANCE);
                case 5:

                    return DEFAULT_INSTANCE;
                case 6:
                    MessageParser parser = PARSER;

                    // Double-checked locking: the first read takes no lock, and the second runs
                    // under the class lock. Racing threads therefore store only one DefaultParser.
                    if (parser == null) {
                        synchronized (VersionedKeyValueConfig.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new DefaultParser();
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                default:
                    throw new UnsupportedOperationException();
            }
        }
    }
