/*
 * Base fragment that shows GridItemAdapter in a leanback VerticalGridView and keeps the selected
 * position across view and state recreation. Subclasses supply the layout, the grid view and the
 * reaction to a new data source. onCreateView creates the grid. onViewCreated restores the saved
 * position, attaches the adapter through refreshAdapter and installs the selection listener.
 * onDestroyView detaches the observer and drops the grid. While the adapter is empty, a saved
 * position waits on adapterObserver instead of being applied.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.leanback.widget.BaseGridView;
import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.RecyclerView;

public abstract class VerticalGridFragment extends Fragment {

    /**
     * refreshAdapter does nothing until this is set.
     */
    public Ikev2Manager dataSource;
    /**
     * Final, so the same adapter survives view recreation and refreshAdapter reattaches it.
     */
    public final GridItemAdapter adapter = new GridItemAdapter();
    public BridgeAdapter bridgeAdapter;
    public VerticalGridView gridView;
    /**
     * -1 means there is no selection to restore.
     */
    public int selectedPosition = -1;

    public final SelectionDataObserver adapterObserver = new SelectionDataObserver(1, this);
    public final ChildSelectionListener selectionListener = new ChildSelectionListener(1, this);
    /**
     * Set when tryFreezeLayout runs before the grid exists.
     */
    public boolean focusPending;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(getLayoutResourceId(), viewGroup, false);
        this.gridView = createGridView(view);
        if (this.focusPending) {
            this.focusPending = false;
            // The flag is cleared first; the grid now exists, so tryFreezeLayout applies the
            // request instead of setting the flag again.
            tryFreezeLayout();
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        SelectionDataObserver observer = this.adapterObserver;
        // Unregistering here lets a later refreshAdapter register the observer again, which a
        // RecyclerView adapter refuses for an observer that is already registered.
        if (observer.registered) {
            observer.registered = false;
            VerticalGridFragment gridFragment = (VerticalGridFragment) observer.owner;
            gridFragment.adapter.unregisterAdapterDataObserver(observer);
        }
        RecyclerView recyclerView = this.gridView;
        if (recyclerView != null) {
            recyclerView.setLayoutFrozen(false);
            this.gridView.o0(null, true);
            this.gridView.d0(true);
            this.gridView.requestLayout();
            // With the grid null, the freeze helpers and setSelectedIndex skip view work until a
            // new view exists.
            this.gridView = null;
        }
    }

    public abstract int getLayoutResourceId();

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putInt("currentSelectedPosition", this.selectedPosition);
    }

    public abstract void onBindItemView(androidx.recyclerview.widget.g holder, int position, int subPosition);

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        if (bundle != null) {
            // Read before refreshAdapter so the restored position is the one applied.
            this.selectedPosition = bundle.getInt("currentSelectedPosition", -1);
        }
        // gridView must be non-null here once dataSource is set, because refreshAdapter uses it
        // without a check.
        refreshAdapter();
        this.gridView.setOnChildViewHolderSelectedListener(this.selectionListener);
    }

    /**
     * Stops child pruning, layout and focus search so the grid holds still; unfreezeLayout undoes
     * all three and also turns animation and scrolling back on.
     */
    public void freezeLayout() {
        BaseGridView baseGridView = this.gridView;
        if (baseGridView != null) {
            baseGridView.setPruneChild(false);
            this.gridView.setLayoutFrozen(true);
            this.gridView.setFocusSearchDisabled(true);
        }
    }

    public void unfreezeLayout() {
        RecyclerView recyclerView = this.gridView;
        if (recyclerView != null) {
            recyclerView.setLayoutFrozen(false);
            this.gridView.setAnimateChildLayout(true);
            this.gridView.setPruneChild(true);
            this.gridView.setFocusSearchDisabled(false);
            this.gridView.setScrollEnabled(true);
        }
    }

    public abstract VerticalGridView createGridView(View view);

    public abstract void onDataChanged();

    public final void setPresenter(Ikev2Manager source) {
        // Compared by reference, so passing the current source again does not call onDataChanged.
        if (this.dataSource != source) {
            this.dataSource = source;
            onDataChanged();
        }
    }

    // Without a grid yet, the request is remembered and applied in onCreateView
    public boolean tryFreezeLayout() {
        // Turns off only child layout animation and scrolling, without calling freezeLayout;
        // returns true when applied now.
        BaseGridView baseGridView = this.gridView;
        if (baseGridView != null) {
            baseGridView.setAnimateChildLayout(false);
            this.gridView.setScrollEnabled(false);
            return true;
        }
        this.focusPending = true;
        return false;
    }

    public final void refreshAdapter() {
        if (this.dataSource == null) {
            return;
        }
        RecyclerView.Adapter adapter = this.gridView.getAdapter();
        GridItemAdapter gridAdapter = this.adapter;
        if (adapter != gridAdapter) {
            this.gridView.setAdapter(gridAdapter);
        }
        // Selection is restored once items arrive if the adapter is still empty
        if (gridAdapter.getItemCount() == 0 && this.selectedPosition >= 0) {
            SelectionDataObserver observer = this.adapterObserver;
            // registered marks the wait, and setSelectedIndex leaves the grid alone while it is
            // set.
            observer.registered = true;
            ((VerticalGridFragment) observer.owner).adapter.registerAdapterDataObserver(observer);
            return;
        }
        // Example: a saved position of 3 with items present selects item 3 at once.
        int position = this.selectedPosition;
        if (position >= 0) {
            this.gridView.setSelectedPosition(position);
        }
    }

    public final void setSelectedIndex(int position, boolean smooth) {
        // Repeating the current position does nothing, even if the grid was never moved there.
        if (this.selectedPosition == position) {
            return;
        }
        this.selectedPosition = position;
        // Without a grid, or while a restore is waiting, only the stored position changes.
        if (this.gridView == null || this.adapterObserver.registered) {
            return;
        }
        if (smooth) {
            this.gridView.setSelectedPositionSmooth(position);
        } else {
            this.gridView.setSelectedPosition(position);
        }
    }
}
