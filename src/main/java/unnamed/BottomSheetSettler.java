/*
 * Turns requests for a bottom-sheet state into a single runnable posted to the sheet's view for
 * the next animation frame. The target state is kept in pendingState, and settlePosted stops a
 * second post while one is already queued.
 */
package unnamed;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.lang.ref.Reference;
import java.util.WeakHashMap;

public final class BottomSheetSettler {
    public final DispatchRunnable settleRunnable;
    public int pendingState;
    public final BottomSheetBehavior behavior;
    public boolean settlePosted;

    public BottomSheetSettler(BottomSheetBehavior bottomSheetBehavior) {
        this.behavior = bottomSheetBehavior;
        this.settleRunnable = new DispatchRunnable(3, this);
    }

    public final void requestState(int n) {
        BottomSheetBehavior bottomSheetBehavior = this.behavior;
        Reference reference = bottomSheetBehavior.R;
        // If there is no reference or its view has been collected, the request is dropped and
        // pendingState is left as it was.
        if (reference == null) return;
        if (reference.get() == null) return;
        // The state is stored before the posted check, so a later request made while a settle is
        // queued replaces the earlier target instead of being lost.
        this.pendingState = n;
        if (this.settlePosted) return;
        View view = (View)bottomSheetBehavior.R.get();
        DispatchRunnable runnable = this.settleRunnable;
        // Reading the holder makes sure the view-compat state is initialised first.
        WeakHashMap animatorMap = ViewCompatHelper.animatorMap;
        view.postOnAnimation(runnable);
        this.settlePosted = true;
    }
}
