/*
 * Reacts to the choice made in the category's action menu. Only the first entry acts: it empties
 * the live recent-watch table, zeroes and hides the row's count, and redraws that row.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.belsatec.player.GetterSetter.LiveCategoryGetterSetter;
import com.belsatec.player.R;

/**
 * "Flush all records" on the recently watched live category: clears the live watch history and its count.
 */
public final class DeleteCategoryAction implements IndexListener {
    public final ClickContext clickContext;
    public final CardViewHolder holder;
    public final int position;
    public final LiveCategoryGetterSetter category;

    public DeleteCategoryAction(ClickContext clickContext, CardViewHolder holder, int position, LiveCategoryGetterSetter category) {
        this.clickContext = clickContext;
        this.holder = holder;
        this.position = position;
        this.category = category;
    }

    @Override
    public final void onIndexChanged(int index) {
        // Every index other than 0 leaves the history untouched.
        if (index != 0) {
            return;
        }
        // The click context must carry a CategoryAdapter2, or this cast throws.
        CategoryAdapter2 adapter = (CategoryAdapter2) this.clickContext.adapter;
        // An unconditional DELETE removes every recent-watch row at once.
        new DatabaseHelper2(adapter.activity).getWritableDatabase().execSQL("DELETE FROM live_recent_watch");
        // The text is set to 0 before it is hidden, so it never shows a stale count.
        this.holder.subtitleText.setText("0");
        this.holder.subtitleText.setVisibility(View.GONE);
        // Rebinds only the row at this position.
        adapter.notifyItemChanged(this.position);
        Toast.makeText(adapter.activity, adapter.activity.getString(R.string.msg_all_records_flushed), Toast.LENGTH_SHORT).show();
    }
}
