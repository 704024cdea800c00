/*
 * Wraps a View.AccessibilityDelegate, defaulting to one shared framework delegate, and forwards
 * each accessibility callback to it. Node info is taken out of NodeInfoWrapper, and a node
 * provider, when present, is wrapped in an ImportCallback. performAction adds two steps around the
 * delegate: actions stored in a view tag are tried first by id, then the delegate, then, for the
 * clickable-span action, a span looked up by id in another view tag. The constructor builds the
 * bridge with a reference back to this wrapper, so the bridge exists as soon as the wrapper does.
 */
package unnamed;

import android.os.Bundle;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;

public class AccessibilityDelegateWrapper {
    /**
     * Plain framework delegate whose methods fall back to the host view's default accessibility
     * behaviour; every wrapper built with the no-argument constructor forwards to this same
     * instance.
     */
    public static final View.AccessibilityDelegate DEFAULT_DELEGATE =
            new View.AccessibilityDelegate();
    
    public final View.AccessibilityDelegate delegate;
    public final DelegateBridge bridge;

    public AccessibilityDelegateWrapper() {
        this(DEFAULT_DELEGATE);
    }

    public AccessibilityDelegateWrapper(View.AccessibilityDelegate delegate) {
        this.delegate = delegate;
        bridge = new DelegateBridge(this);
    }

    public void sendEventUnchecked(View host, AccessibilityEvent event) {
        delegate.sendAccessibilityEventUnchecked(host, event);
    }

    public boolean dispatchPopulateEvent(View host, AccessibilityEvent event) {
        return delegate.dispatchPopulateAccessibilityEvent(host, event);
    }

    public void onPopulateEvent(View host, AccessibilityEvent event) {
        delegate.onPopulateAccessibilityEvent(host, event);
    }

    public void onInitializeEvent(View host, AccessibilityEvent event) {
        delegate.onInitializeAccessibilityEvent(host, event);
    }

    public void onInitializeNodeInfo(View host, NodeInfoWrapper info) {
        delegate.onInitializeAccessibilityNodeInfo(host, info.nodeInfo);
    }

    public boolean onRequestSendEvent(ViewGroup host, View child, AccessibilityEvent event) {
        return delegate.onRequestSendAccessibilityEvent(host, child, event);
    }

    public void sendEvent(View host, int eventType) {
        delegate.sendAccessibilityEvent(host, eventType);
    }

    /**
     * Returns null when the delegate supplies no provider, so callers must handle a missing
     * provider; otherwise a new ImportCallback wraps the provider on every call.
     */
    public ImportCallback getAccessibilityNodeProvider(View host) {
        AccessibilityNodeProvider provider =
                delegate.getAccessibilityNodeProvider(host);
        if (provider != null) {
            return new ImportCallback(5, provider);
        }
        return null;
    }

    public boolean performAction(View host, int action, Bundle args) {
        // The tag holds the view's custom action list; an unset tag is treated as an empty list,
        // so the loop does nothing and the delegate decides.
        List<AccessibilityActionItem> actions =
                (List<AccessibilityActionItem>) host.getTag(TagKeys.tag_accessibility_actions);
        if (actions == null) {
            actions = Collections.emptyList();
        }
        boolean handled = false;
        for (int i = 0; i < actions.size(); i++) {
            AccessibilityActionItem command = actions.get(i);
            // Only the first action with a matching id is considered; the break below ends the
            // search even when its command is null, which leaves handled false so the delegate
            // still gets a chance.
            if (command.getId() == action) {
                ViewPredicate predicate = command.command;
                if (predicate != null) {
                    Class argumentClass = command.argumentClass;
                    if (argumentClass != null) {
                        try {
                            // The created argument can never be used, so this always fails
                            if (argumentClass.getDeclaredConstructor().newInstance() == null) {
                                throw new NullPointerException();
                            }
                            throw new ClassCastException();
                        } catch (Exception e) {
                            Log.e("A11yActionCompat",
                                    "Failed to execute command with argument class ViewCommandArgument: "
                                            .concat(argumentClass.getName()), e);
                        }
                    }
                    // The command's verdict on the host becomes the result, whether or not the
                    // argument step above succeeded.
                    handled = predicate.matches(host);
                }
                break;
            }
        }

        if (!handled) {
            // The wrapped delegate only runs when no tagged command claimed the action.
            handled = delegate.performAccessibilityAction(host, action, args);
        }
        if (!handled && action == TagKeys.accessibility_action_clickable_span && args != null) {
            // Bundle.getInt returns -1 when the span id key is absent.
            final int clickableSpanId = args.getInt("ACCESSIBILITY_CLICKABLE_SPAN_ID", -1);
            SparseArray<WeakReference<ClickableSpan>> spans =
                    (SparseArray<WeakReference<ClickableSpan>>) host.getTag(
                            TagKeys.tag_accessibility_clickable_spans);
            if (spans != null) {
                // Spans are held weakly, so a collected span comes back as null from get() and
                // performClickableSpanAction then returns false.
                WeakReference<ClickableSpan> span = spans.get(clickableSpanId);
                if (span != null) {
                    handled = performClickableSpanAction(span.get(), host);
                }
            }
        }
        return handled;
    }

    /**
     * Returns true only after calling onClick; a null span, node text that is not Spanned, or a
     * span not found by equals among that text's ClickableSpans all give false.
     */
    private static boolean performClickableSpanAction(ClickableSpan span, View host) {
        if (span != null) {
            // Only click the span if it is still part of the view's text
            AccessibilityNodeInfo node = host.createAccessibilityNodeInfo();
            CharSequence text = node.getText();
            ClickableSpan[] spans = null;
            if (text instanceof Spanned) {
                spans = ((Spanned) text).getSpans(0, text.length(), ClickableSpan.class);
            }
            for (int i = 0; spans != null && i < spans.length; i++) {
                if (span.equals(spans[i])) {
                    span.onClick(host);
                    return true;
                }
            }
        }
        return false;
    }
}
