/*
 * Routes a view's attach and detach events to one of several owner objects, chosen by the type
 * code fixed at construction, with target cast to the class that code implies. Type 1 forwards
 * attach to a popup host and, on detach, unregisters that host's touch-exploration listener. Type
 * 2 removes itself on the first attach and hands the view to an attach helper. On detach, type 0
 * and any code other than 1 or 2 remove the owner's global layout listener and then detach this
 * listener from the view.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;
import android.view.accessibility.AccessibilityManager;

import java.util.WeakHashMap;

public final class AttachStateListener implements View.OnAttachStateChangeListener {
    /**
     * Picks the branch in both callbacks; target must be of the class that branch casts to, or the
     * cast throws ClassCastException.
     */
    public final int type;
    public final Object target;

    public AttachStateListener(int i, Object obj) {
        this.type = i;
        this.target = obj;
    }

    private final void dispatchAttached(View view) {
    }

    private final void dispatchDetached(View view) {
    }

    private final void dispatchNone(View view) {
    }

    @Override // android.view.View.OnAttachStateChangeListener
    public final void onViewAttachedToWindow(View v) {
        Object obj = this.target;
        switch (this.type) {
            case 0:
                break;
            case 1:
                ((PopupWindowHost) obj).handleAttached();
                break;
            case 2: {
                View view = (View) obj;
                // Removing itself before calling the helper means the helper runs only for the
                // first attach of this view.
                view.removeOnAttachStateChangeListener(this);
                WeakHashMap weakHashMap = ViewKeyHelper.keyedViews;
                AttachedViewHelper.onViewAttached(view);
                return;
            }
            default:
                return;
        }
    }

    @Override // android.view.View.OnAttachStateChangeListener
    public final void onViewDetachedFromWindow(View v) {
        switch (this.type) {
            case 0: {
                LayoutWatcherHost layoutWatcherHost = (LayoutWatcherHost) this.target;
                ViewTreeObserver viewTreeObserver = layoutWatcherHost.viewTreeObserver;
                if (viewTreeObserver != null) {
                    // A dead observer cannot take further calls, so the view's current observer is
                    // fetched and stored back on the owner before the listener is removed from it.
                    if (!viewTreeObserver.isAlive()) {
                        layoutWatcherHost.viewTreeObserver = v.getViewTreeObserver();
                    }
                    layoutWatcherHost.viewTreeObserver.removeGlobalOnLayoutListener(layoutWatcherHost.globalLayoutListener);
                }
                // Unregistering after the cleanup means a later detach of the same view will not
                // repeat it.
                v.removeOnAttachStateChangeListener(this);
                return;
            }
            case 1: {
                PopupWindowHost popupWindowHost = (PopupWindowHost) this.target;
                AccessibilityManager accessibilityManager = popupWindowHost.accessibilityManager;
                // With no accessibility manager on the host there is nothing to unregister, so the
                // detach is ignored.
                if (accessibilityManager != null) {
                    accessibilityManager.removeTouchExplorationStateChangeListener(new TouchExplorationListener(popupWindowHost.touchExplorationCallback));
                }
                return;
            }
            case 2:
                break;
            default: {
                GlobalLayoutOwner globalLayoutOwner = (GlobalLayoutOwner) this.target;
                ViewTreeObserver viewTreeObserver = globalLayoutOwner.viewTreeObserver;
                if (viewTreeObserver != null) {
                    if (!viewTreeObserver.isAlive()) {
                        globalLayoutOwner.viewTreeObserver = v.getViewTreeObserver();
                    }
                    globalLayoutOwner.viewTreeObserver.removeGlobalOnLayoutListener(globalLayoutOwner.globalLayoutListener);
                }
                v.removeOnAttachStateChangeListener(this);
                break;
            }
        }
    }
}
