/*
 * Never consumes a touch: consumeTouchEvent ignores both the listener and the event and returns
 * false.
 */
package unnamed;

import android.view.MotionEvent;

import com.google.android.exoplayer2.video.spherical.TouchTracker;

public abstract class TouchEventHelper {
    public static boolean consumeTouchEvent(TouchTracker.Listener listener, MotionEvent motionEvent) {
        return false;
    }
}
