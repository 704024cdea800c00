/*
 * Final subclass of AbstractWrapper that adds no members, so all behavior comes from its parent.
 */
package unnamed;

public final class SimpleWrapper extends AbstractWrapper {}
