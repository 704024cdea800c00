/*
 * Binds parental-control categories into rows, each with a name and exactly one of a locked or
 * unlocked icon. Each bind attaches a MultiActionClickListener that holds the adapter, holder,
 * category and position, and the toggle and save happen there. selectedPosition lets a rebind
 * return focus to the chosen row.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belsatec.player.GetterSetter.LockCat;
import com.belsatec.player.R;

import java.util.ArrayList;

/**
 * Category rows of the parental control with their lock state; a click toggles and saves it.
 */
public final class LockCatAdapter extends RecyclerView.Adapter<LockCatViewHolder> {
    public static View lastRowView;
    public final Context context;
    public final ArrayList items;
    /**
     * -1 matches no position, so no row requests focus until one is set.
     */
    public int selectedPosition = -1;

    public LockCatAdapter(Context context, ArrayList items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public LockCatViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_lock_cat, parent, false);
        LockCatViewHolder holder = new LockCatViewHolder(view);
        holder.rowView = view;
        holder.lockedIcon = view.findViewById(R.id.iv_locked);
        holder.unlockedIcon = view.findViewById(R.id.iv_unlocked);
        return holder;
    }

    @Override
    public void onBindViewHolder(LockCatViewHolder holder, int position) {
        LockCat lockCat = (LockCat) items.get(position);
        ((TextView) holder.rowView.findViewById(R.id.tv_cat_name)).setText(lockCat.getName());
        // The two icons are set as opposites, so one and only one shows per row.
        holder.lockedIcon.setVisibility(lockCat.isLocked() ? View.VISIBLE : View.GONE);
        holder.unlockedIcon.setVisibility(lockCat.isLocked() ? View.GONE : View.VISIBLE);
        holder.rowView.setOnClickListener(new MultiActionClickListener(this, holder, lockCat, position));
        // Rows are recycled, so focus is requested while binding the selected position rather than
        // being kept on a view.
        if (position == selectedPosition) {
            holder.rowView.requestFocus();
        }
    }
}
