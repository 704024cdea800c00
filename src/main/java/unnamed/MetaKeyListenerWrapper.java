/*
 * Wraps another KeyListener and passes every call straight to it, except that backspace and
 * forward-delete presses are first offered to SharedPrefsProvider.handleDelete. When that helper
 * reports the key handled, the text's meta state is adjusted and the delegate never sees the
 * press.
 */
package unnamed;

import android.text.Editable;
import android.text.method.KeyListener;
import android.text.method.MetaKeyKeyListener;
import android.view.KeyEvent;
import android.view.View;

public final class MetaKeyListenerWrapper implements KeyListener {
   public final KeyListener delegate;
   public final DashboardFocusGroup guard;

   public MetaKeyListenerWrapper(KeyListener delegate) {
      DashboardFocusGroup guard = new DashboardFocusGroup(25);
      this.delegate = delegate;
      this.guard = guard;
   }

   @Override
   public void clearMetaKeyState(View view, Editable content, int states) {
      this.delegate.clearMetaKeyState(view, content, states);
   }

   @Override
   public int getInputType() {
      return this.delegate.getInputType();
   }

   @Override
   public boolean onKeyDown(View view, Editable content, int keyCode, KeyEvent event) {
      // The result of getClass() is discarded.
      this.guard.getClass();
      boolean handled;
      // 67 is KEYCODE_DEL, 112 is KEYCODE_FORWARD_DEL
      if (keyCode != 67) {
         if (keyCode != 112) {
            // Any other key code skips the helper and goes to the delegate.
            handled = false;
         } else {
            // The last argument tells the helper the direction: true for forward delete here,
            // false for backspace below.
            handled = SharedPrefsProvider.handleDelete(content, event, true);
         }
      } else {
         handled = SharedPrefsProvider.handleDelete(content, event, false);
      }

      if (handled) {
         // The delegate would normally update meta state after a key press; since it is skipped,
         // one-shot meta states are adjusted here.
         MetaKeyKeyListener.adjustMetaAfterKeypress(content);
         return true;
      }

      return this.delegate.onKeyDown(view, content, keyCode, event);
   }

   @Override
   public boolean onKeyOther(View view, Editable content, KeyEvent event) {
      return this.delegate.onKeyOther(view, content, event);
   }

   @Override
   public boolean onKeyUp(View view, Editable content, int keyCode, KeyEvent event) {
      return this.delegate.onKeyUp(view, content, keyCode, event);
   }
}
