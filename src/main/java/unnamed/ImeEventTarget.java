/*
 * Accepts a leanback ImeKeyListener for keys from the input method.
 */
package unnamed;

import androidx.leanback.widget.ImeKeyMonitor.ImeKeyListener;

public interface ImeEventTarget {
    void setImeKeyListener(ImeKeyListener listener);
}
