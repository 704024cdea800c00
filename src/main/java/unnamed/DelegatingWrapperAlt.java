/*
 * Keeps a single ContextElement via the parent class, returns it unchanged from getValue, and
 * clone delegates to copy.
 */
package unnamed;

public final class DelegatingWrapperAlt extends ContextElementHolder implements Copyable {
   @Override
   public final Object clone() {
      return this.copy();
   }

   @Override
   public final ContextElement getValue() {
      return this.element;
   }

   public DelegatingWrapperAlt(ContextElement element) {
      super(element);
   }
}
