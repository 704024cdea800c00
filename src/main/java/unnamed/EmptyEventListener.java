/*
 * Implements EventListener2 without adding any members, so it has no behaviour beyond the
 * interface's own.
 */
package unnamed;

public final class EmptyEventListener
implements EventListener2 {
}
