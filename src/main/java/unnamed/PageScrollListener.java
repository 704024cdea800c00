/*
 * When a scroll of a latest page's record list comes to rest, the record in view is copied into
 * the owning fragment's position, shown in its page counter, and marked and scrolled to in the
 * picker. The fragment is reached through the kind code, and nothing happens while the list is
 * still moving or has no adapter.
 */
package unnamed;

import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belsatec.player.Fragments.LatestMoviesFragment;
import com.belsatec.player.Fragments.LatestSeriesFragment;
import com.belsatec.player.R;

/**
 * Follows the record list of a latest page (kind 6 movies, 7 series): when a scroll settles, the
 * record in view becomes the page's position, its counter and its picker tile.
 */
public final class PageScrollListener extends RecyclerView.OnScrollListener {
    /**
     * Kind 6 reads the target as a LatestMoviesFragment, and any other value reads it as a
     * LatestSeriesFragment.
     */
    public final int kind;
    public final Object target;

    public PageScrollListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Only the idle state counts, so a fling updates the page once, where it stops, and not on
        // every intermediate frame.
        if (newState != RecyclerView.SCROLL_STATE_IDLE || recyclerView.getAdapter() == null) {
            return;
        }
        LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
        // A record only partly on screen is used when none is fully visible, for example one
        // taller than the list. When nothing is laid out, both calls give NO_POSITION and the
        // method stops.
        int position = lm.findFirstCompletelyVisibleItemPosition();
        if (position == RecyclerView.NO_POSITION) {
            position = lm.findFirstVisibleItemPosition();
        }
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        TextView pageCountText;
        PageAdapter carouselAdapter;
        RecyclerView picker;
        if (kind == 6) {
            LatestMoviesFragment fragment = (LatestMoviesFragment) target;
            fragment.position = position;
            pageCountText = fragment.pageCountText;
            carouselAdapter = fragment.carouselAdapter;
            picker = fragment.picker;
        } else {
            LatestSeriesFragment fragment = (LatestSeriesFragment) target;
            fragment.position = position;
            pageCountText = fragment.pageCountText;
            carouselAdapter = fragment.carouselAdapter;
            picker = fragment.picker;
        }
        int count = recyclerView.getAdapter().getItemCount();
        // The counter is one-based. Position 4 in a list of 10 records formats as 5 and 10.
        pageCountText.setText(recyclerView.getContext().getString(R.string.dashboard_records_format, position + 1, count));
        // The picker is rebound and scrolled only when its selection really changes, so settling
        // again on the same record costs nothing.
        if (carouselAdapter.selectedPosition != position) {
            carouselAdapter.selectedPosition = position;
            carouselAdapter.notifyDataSetChanged();
            picker.smoothScrollToPosition(position);
        }
    }
}
