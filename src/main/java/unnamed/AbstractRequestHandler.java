/*
 * Empty abstract subtype of AbstractHandler that declares no fields or methods.
 */
package unnamed;

public abstract class AbstractRequestHandler extends AbstractHandler {
}
