/*
 * Abstract type that adds no members to CancelHandler and inherits everything from it.
 */
package unnamed;

public abstract class BaseComponent extends CancelHandler {
}
