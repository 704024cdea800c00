/*
 * Runs one batch of pending RecyclerView item animations for a ListItemAnimator. The batch entries
 * are read as MoveInfo records for kind 0, ChangeInfo records for kind 1, and plain ViewHolders
 * for any other kind. Each holder is recorded in the owner's matching running list before its
 * ViewPropertyAnimator starts with the owner's duration and a listener that receives the holder
 * and view. The batch list is then emptied and removed from the owner's pending list of the same
 * kind, so running it again starts nothing.
 */
package unnamed;

import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Iterator;

// Starts a batch of pending move (0), change (1) or add (other) animations.
public final class AnimationBatchRunner implements Runnable {
    /**
     * Fixed at construction; the switch in run() reads it to pick both the entry type and the
     * owner lists used.
     */
    public final int kind;
    public final ListItemAnimator itemAnimator;
    /**
     * The same list object the owner keeps in its pending lists; run() empties it and then removes
     * it from there.
     */
    public final ArrayList batch;

    public AnimationBatchRunner(ListItemAnimator owner, ArrayList arrayList, int i) {
        this.kind = i;
        this.itemAnimator = owner;
        this.batch = arrayList;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind){
            case 0:
                ArrayList arrayList = this.batch;
                Iterator it = arrayList.iterator();
                while (it.hasNext()) {
                    MoveInfo holderChange = (MoveInfo) it.next();
                    ListItemAnimator owner = this.itemAnimator;
                    RecyclerView.ViewHolder holder = holderChange.holder;
                    View view2 = holder.itemView;
                    // Example: fromX 10 and toX 40 give deltaX 30 and deltaY 0, so only
                    // translationX is animated back to 0. The deltas also go to the listener.
                    int deltaX = holderChange.toX - holderChange.fromX;
                    int deltaY = holderChange.toY - holderChange.fromY;
                    if (deltaX != 0) {
                        view2.animate().translationX(0.0f);
                    }
                    if (deltaY != 0) {
                        view2.animate().translationY(0.0f);
                    }
                    ViewPropertyAnimator animate = view2.animate();
                    // The holder is recorded before start(), so it is already tracked when the
                    // listener's callbacks run.
                    owner.moveAnimations.add(holder);
                    animate.setDuration(owner.moveDuration).setListener(new MoveAnimationListener(this.itemAnimator, holder, deltaX, view2, deltaY, animate)).start();
                }
                // Cleared first and then removed from movesList, so the owner no longer sees this
                // batch as pending.
                arrayList.clear();
                this.itemAnimator.movesList.remove(arrayList);
                break;
            case 1:
                ArrayList arrayList2 = this.batch;
                Iterator it2 = arrayList2.iterator();
                while (it2.hasNext()) {
                    ChangeInfo changeInfo = (ChangeInfo) it2.next();
                    ListItemAnimator owner2 = this.itemAnimator;
                    RecyclerView.ViewHolder holder2 = changeInfo.oldHolder;
                    // Either side of a change may be null, and only the views that exist are
                    // animated.
                    View view3 = holder2 == null ? null : holder2.itemView;
                    RecyclerView.ViewHolder holder3 = changeInfo.newHolder;
                    View view4 = holder3 != null ? holder3.itemView : null;
                    ArrayList arrayList3 = owner2.changeAnimations;
                    long j2 = owner2.changeDuration;
                    if (view3 != null) {
                        // The old view slides by the change offset while fading to alpha 0. For
                        // example, fromX 0 and toX 50 give translationX 50.
                        ViewPropertyAnimator duration = view3.animate().setDuration(j2);
                        arrayList3.add(changeInfo.oldHolder);
                        duration.translationX(changeInfo.toX - changeInfo.fromX);
                        duration.translationY(changeInfo.toY - changeInfo.fromY);
                        // The last argument tells the listener which side ended: 0 for the old
                        // holder, 1 for the new one.
                        duration.alpha(0.0f).setListener(new ChangeAnimationListener(this.itemAnimator, changeInfo, duration, view3, 0)).start();
                    }
                    if (view4 != null) {
                        ViewPropertyAnimator animate2 = view4.animate();
                        arrayList3.add(changeInfo.newHolder);
                        // The new view returns from any offset to translation 0 and fades in to
                        // full alpha over the same duration.
                        animate2.translationX(0.0f).translationY(0.0f).setDuration(j2).alpha(1.0f).setListener(new ChangeAnimationListener(this.itemAnimator, changeInfo, animate2, view4, 1)).start();
                    }
                }
                arrayList2.clear();
                this.itemAnimator.changesList.remove(arrayList2);
                break;
            default:
                ArrayList arrayList4 = this.batch;
                Iterator it3 = arrayList4.iterator();
                while (it3.hasNext()) {
                    RecyclerView.ViewHolder holder4 = (RecyclerView.ViewHolder) it3.next();
                    ListItemAnimator owner3 = this.itemAnimator;
                    View view5 = holder4.itemView;
                    ViewPropertyAnimator animate3 = view5.animate();
                    owner3.addAnimations.add(holder4);
                    // Additions only fade to alpha 1; no translation is set here.
                    animate3.alpha(1.0f).setDuration(owner3.addDuration).setListener(new AddAnimationListener(this.itemAnimator, holder4, view5, animate3)).start();
                }
                arrayList4.clear();
                this.itemAnimator.additionsList.remove(arrayList4);
                break;
        }
    }
}
