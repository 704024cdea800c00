/*
 * Declares getValue, which returns a ContextElement; CloneablePayload implements it.
 */
package unnamed;

public interface Copyable {
	ContextElement getValue();
}
