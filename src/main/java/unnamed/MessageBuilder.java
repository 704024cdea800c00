/*
 * Builds a protobuf-style message in place: the constructor creates a mutable instance from the
 * default one, buildPartial freezes it through its schema and sets built, and build also rejects
 * messages with missing required fields. After a build, mergeFrom first calls makeMutable, which
 * copies the frozen message into a fresh instance, so a message already handed out is never
 * changed. clone creates a new builder from the default instance and merges the current message
 * into it.
 */
package unnamed;

public abstract class MessageBuilder implements Cloneable {
	/**
	 * True while instance is frozen and may be shared with callers of buildPartial.
	 */
	public boolean built;
	public final ProtoMessage defaultInstance;
	public ProtoMessage instance;

	public MessageBuilder(ProtoMessage defaultInstance) {
		this.defaultInstance = defaultInstance;
		this.instance = (ProtoMessage) defaultInstance.newInstance(4);
		this.built = false;
	}

	/**
	 * Returns the built message.
	 *
	 * @throws UninitializedException the instance is
	 *                                missing some required fields.
	 */
	public final ProtoMessage build() {
		ProtoMessage message = buildPartial();
		if (!message.isInitialized()) {
			throw new UninitializedException();
		}
		return message;
	}

	/**
	 * Makes the message immutable on the first call and returns it.
	 */
	public final ProtoMessage buildPartial() {
		if (this.built) {
			return this.instance;
		}
		ProtoMessage message = this.instance;
		message.getClass();
		SchemaRegistry schemaRegistry = SchemaRegistry.INSTANCE;
		schemaRegistry.getClass();
		schemaRegistry.getSchema(message.getClass()).makeImmutable(message);
		this.built = true;
		return this.instance;
	}

	/**
	 * Once built, replaces the message with a mutable copy so it can be modified.
	 */
	public final void makeMutable() {
		if (!built) return;
		ProtoMessage newInstance = (ProtoMessage) instance.newInstance(4);
		ProtoMessage protoMessage = this.instance;
		SchemaRegistry schemaRegistry = SchemaRegistry.INSTANCE;
		schemaRegistry.getClass();
		// Copies the frozen message's fields into the new instance; the frozen one stays as it was
		// returned earlier.
		schemaRegistry.getSchema(newInstance.getClass()).mergeFrom(newInstance, protoMessage);
		instance = newInstance;
		this.built = Boolean.FALSE;
	}

	@Override
	public final Object clone() {
		MessageBuilder messageBuilder = (MessageBuilder) defaultInstance.newInstance(5);
		// buildPartial freezes this builder's message as a side effect, so this builder copies it
		// before its next change.
		messageBuilder.mergeFrom(buildPartial());
		return messageBuilder;
	}

	public final void mergeFrom(ProtoMessage message) {
		makeMutable();
		ProtoMessage protoMessage = this.instance;
		SchemaRegistry schemaRegistry = SchemaRegistry.INSTANCE;
		schemaRegistry.getClass();
		schemaRegistry.getSchema(protoMessage.getClass()).mergeFrom(protoMessage, message);
	}
}
