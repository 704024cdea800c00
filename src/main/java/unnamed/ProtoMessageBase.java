package unnamed;

/**
 * Base of the lite protobuf messages.
 */
public abstract class ProtoMessageBase {
}
