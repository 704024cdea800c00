/*
 * Routes focus and selection callbacks to a leanback BrowseSupportFragment by reading and changing
 * that fragment's fields directly. postSelectionUpdate fills the fragment's SelectionRunnable W
 * with a position taken from G and queues it on J. requestFocusInDescendants offers focus to a
 * chain of views, and onChildSelected checks which dock view was selected. All three methods work
 * on the same fragment, held in a final field, so each sees the others' changes to it.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.leanback.app.BrowseSupportFragment;

public final class BrowseFragmentCallbacks implements ChildFocusListener {
    public final BrowseSupportFragment fragment;

    public BrowseFragmentCallbacks(BrowseSupportFragment fragment) {
        this.fragment = fragment;
    }

    public void postSelectionUpdate() {
        BrowseSupportFragment browseSupportFragment = this.fragment;
        // G is read before the N check, so G must be non-null even when the method returns early.
        int selectedPosition = browseSupportFragment.G.i;
        if (!browseSupportFragment.N) {
            return;
        }
        SelectionRunnable runnable = browseSupportFragment.W;
        // A positive requestType leaves the pending request untouched, so this call never
        // overrides it; otherwise the runnable is reset to type 0 and smooth at the new position.
        if (runnable.requestType > 0) {
            return;
        }
        runnable.position = selectedPosition;
        runnable.requestType = 0;
        runnable.smooth = true;
        BrowseSupportFragment browseSupportFragment2 = (BrowseSupportFragment) runnable.owner;
        // Any earlier queued copy of the runnable is removed first, and it is posted again only
        // when V is not set; with V set the call only cancels.
        browseSupportFragment2.J.removeCallbacks(runnable);
        if (browseSupportFragment2.V) {
            return;
        }
        browseSupportFragment2.J.post(runnable);
    }

    @Override
    public final boolean requestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
        BrowseSupportFragment browseSupportFragment = this.fragment;
        if (browseSupportFragment.getChildFragmentManager().I) {
            return true;
        }
        if (browseSupportFragment.O && browseSupportFragment.N) {
            Fragment fragment = browseSupportFragment.G;
            if (fragment != null && fragment.getView() != null && browseSupportFragment.G.getView().requestFocus(direction, previouslyFocusedRect)) {
                return true;
            }
        }
        Fragment fragment2 = browseSupportFragment.F;
        if (fragment2 != null && fragment2.getView() != null && browseSupportFragment.F.getView().requestFocus(direction, previouslyFocusedRect)) {
            return true;
        }
        View view = browseSupportFragment.g;
        return view != null && view.requestFocus(direction, previouslyFocusedRect);
    }

    @Override
    public final void onChildSelected(View view) {
        BrowseSupportFragment browseSupportFragment = this.fragment;
        if (browseSupportFragment.getChildFragmentManager().I) {
            return;
        }
        // Only while O is set does the selected view's id matter; each of the two dock ids is
        // paired with the opposite value of N.
        if (browseSupportFragment.O) {
            int id = view.getId();
            if (id == LeanbackIds.browse_container_dock && browseSupportFragment.N) {
                boolean z = browseSupportFragment.getFragmentManager().I;
            } else if (id == LeanbackIds.browse_headers_dock && !browseSupportFragment.N) {
                boolean z2 = browseSupportFragment.getFragmentManager().I;
            }
        }
    }
}
