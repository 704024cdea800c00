/*
 * Passes every superDispatchKeyEvent call to the wrapped KeyEventHandler and returns its result.
 */
package unnamed;

import android.view.KeyEvent;

public final class KeyEventForwarder implements KeyDispatcherHolder {
   public final KeyEventHandler handler;

   public KeyEventForwarder(KeyEventHandler handler) {
      this.handler = handler;
   }

   @Override
   public final boolean superDispatchKeyEvent(KeyEvent event) {
      return this.handler.handleKeyEvent(event);
   }
}
