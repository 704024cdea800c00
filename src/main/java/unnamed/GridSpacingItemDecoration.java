/*
 * Gives grid items spacing so that each gap between neighbouring columns adds up to one full
 * spacing, with no offset on the outer edges. Every item also gets the full spacing below it.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class GridSpacingItemDecoration extends BaseItemDecoration {
    public final int spanCount;
    public final int spacing;

    public GridSpacingItemDecoration(int spanCount, int spacing) {
        this.spanCount = spanCount;
        this.spacing = spacing;
    }

    @Override
    public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerState state) {
        recyclerView.getClass();

        int position = RecyclerView.N(view);
        // When the computed position is -1, the rect is left unchanged.
        if (position != -1) {
            int spans = this.spanCount;
            // spanCount must be nonzero, or the modulo throws ArithmeticException.
            int column = position % spans;
            rect.left = (this.spacing * column) / spans;
            // Example with spanCount 3 and spacing 30: column 0 gets left 0 and right 20, column 1
            // gets 10 and 10, column 2 gets 20 and 0. Each inner gap is therefore 20+10 or 10+20,
            // which is 30.
            rect.right = this.spacing - (((column + 1) * this.spacing) / spans);
            rect.bottom = this.spacing;
        }
    }
}
