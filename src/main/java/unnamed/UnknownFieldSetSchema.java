/*
 * Builds a schema whose hashing, equality, merging and size work only on a LiteMessage's unknown
 * field store. newInstance creates a message through the builder that the default instance
 * returns. Serialized size is computed once per store and cached in memoizedSize.
 */
package unnamed;

public final class UnknownFieldSetSchema implements SchemaHandler {
    public final UnknownFieldsHandler unknownFieldsHandler;
    public final ExtensionsHandler extensionsHandler;
    public final LiteMessage defaultInstance;

    public UnknownFieldSetSchema(UnknownFieldsHandler unknownFieldsHandler, ExtensionsHandler extensionsHandler, LiteMessage defaultInstance) {
        this.unknownFieldsHandler = unknownFieldsHandler;
        // getClass makes the constructor throw NullPointerException when extensionsHandler is
        // null.
        extensionsHandler.getClass();
        this.extensionsHandler = extensionsHandler;
        this.defaultInstance = defaultInstance;
    }

    @Override // unnamed.SchemaHandler
    public final void makeImmutable(Object obj) {
        this.unknownFieldsHandler.getClass();
        ((LiteMessage) obj).unknownFields.mutable = false;
        this.extensionsHandler.getClass();
        KeyBuilder.failCast(obj);
        throw null;
    }

    @Override // unnamed.SchemaHandler
    public final boolean isInitialized(Object obj) {
        this.extensionsHandler.getClass();
        KeyBuilder.failCast(obj);
        throw null;
    }

    @Override // unnamed.SchemaHandler
    public final Object newInstance() {
        return ((MessageBuilder) this.defaultInstance.invokeMethod(5)).buildPartial();
    }

    @Override // unnamed.SchemaHandler
    public final int hashCodeOf(LiteMessage message) {
        this.unknownFieldsHandler.getClass();
        // Hash and equality both use only the unknown field stores, so the two stay consistent.
        return message.unknownFields.hashCode();
    }

    @Override // unnamed.SchemaHandler
    public final void mergeFrom(LiteMessage message, LiteMessage other) {
        SchemaHelpers.mergeUnknownFields(this.unknownFieldsHandler, message, other);
    }

    @Override // unnamed.SchemaHandler
    public final void writeTo(Object obj, ImportCallback importCallback) {
        this.extensionsHandler.getClass();
        KeyBuilder.failCast(obj);
        throw null;
    }

    @Override // unnamed.SchemaHandler
    public final void mergeFrom(Object obj, InputReader reader, ExtensionLookup extensionLookup) {
        this.unknownFieldsHandler.getClass();
        LiteMessage message = (LiteMessage) obj;
        // EMPTY is a shared instance, so it is swapped for a fresh store before this message could
        // write into it.
        if (message.unknownFields == UnknownFieldStore.EMPTY) {
            message.unknownFields = UnknownFieldStore.newInstance();
        }
        this.extensionsHandler.getClass();
        obj.getClass();
        throw new ClassCastException();
    }

    @Override // unnamed.SchemaHandler
    public final boolean isEqual(LiteMessage message, Object obj) {
        this.unknownFieldsHandler.getClass();
        return message.unknownFields.equals(((LiteMessage) obj).unknownFields);
    }

    @Override // unnamed.SchemaHandler
    public final int getSerializedSize(MessageBase messageBase) {
        this.unknownFieldsHandler.getClass();
        UnknownFieldStore store = ((LiteMessage) messageBase).unknownFields;
        int size = store.memoizedSize;
        // -1 marks a size not yet computed; the result is cached in the store so later calls skip
        // the loop.
        if (size == -1) {
            size = 0;
            // Each entry is written as a group tag pair, a type id and a bytes payload.
            for (int index = 0; index < store.count; index++) {
                // A tag holds the field number shifted left by 3, with the wire type in the low
                // bits; for example, tag 42 gives field 5.
                int fieldNumber = store.tags[index] >>> 3;
                ByteStrings value = (ByteStrings) store.objects[index];
                // Two item tags of field 1 are counted, plus the field number as uint32 field 2
                // and the value as bytes field 3.
                size += ((OutputEncoder.computeTagSize(1) * 2) + OutputEncoder.computeUInt32Size(2, fieldNumber)) + OutputEncoder.computeBytesSize(3, value);
            }
            store.memoizedSize = size;
        }
        return size;
    }
}
