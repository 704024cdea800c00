/*
 * Static holders for a main-thread Handler and one shared PopupWindow slot, initially null.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.widget.PopupWindow;

public abstract class PopupHolder {

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static PopupWindow popupWindow;

}
