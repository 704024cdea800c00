/*
 * RecyclerView holder that keeps the item callbacks and binder given at construction, while item
 * starts null.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemViewHolder extends RecyclerView.ViewHolder implements ItemProvider {
    public final ItemBinder binder;
    public Object item;
    public final ItemCallbacks callbacks;

    @Override
    public final Object getItem() {
        // getClass() only forces a NullPointerException when binder is null, and the method then
        // returns null whatever item holds.
        this.binder.getClass();
        return null;
    }

    public ItemViewHolder(ItemCallbacks itemCallbacks, View view, ItemBinder itemBinder) {
        super(view);
        this.callbacks = itemCallbacks;
        this.binder = itemBinder;
    }
}
