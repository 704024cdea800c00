/*
 * Draws a thin line with a shadow band under every list row except the last one. getItemOffsets
 * reserves a bottom gap equal to the line height plus the shadow height, and onDraw fills that
 * gap, inset from the list padding by insetStart and insetEnd. install swaps out any earlier
 * decoration of this type for a new one.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belsatec.player.R;

public final class RowDividerDecoration
extends RecyclerView.ItemDecoration {
    public final Paint linePaint = new Paint();
    public final int lineHeight;
    public final int insetStart;
    public final int insetEnd;
    public final Paint shadowPaint = new Paint();
    public final int shadowHeight;

    /**
     * Colours and pixel sizes are read once here, so a change of theme or configuration needs a
     * new decoration, which install provides.
     */
    public RowDividerDecoration(Context context) {
        int n;
        this.linePaint.setColor(ColorUtils.getColor(context, R.color.row_divider_line));
        this.shadowPaint.setColor(ColorUtils.getColor(context, R.color.row_divider_shadow));
        this.lineHeight = n = context.getResources().getDimensionPixelSize(R.dimen.row_divider_line_height);
        this.shadowHeight = n = context.getResources().getDimensionPixelSize(R.dimen.row_divider_shadow_height);
        this.insetStart = n = context.getResources().getDimensionPixelSize(R.dimen.row_divider_inset_start);
        this.insetEnd = n = context.getResources().getDimensionPixelSize(R.dimen.row_divider_inset_end);
    }

    /** Replaces any existing row dividers on the list with a fresh one. */
    public static void install(RecyclerView recyclerView) {
        int n;
        if (recyclerView == null) {
            return;
        }
        // Walks from the last index down, so each removal leaves the indices still to be visited
        // unchanged.
        for (n = recyclerView.getItemDecorationCount() - 1; n >= 0; --n) {
            if (!(recyclerView.getItemDecorationAt(n) instanceof RowDividerDecoration)) continue;
            int count = recyclerView.getItemDecorationCount();
            if (n < 0 || n >= count) {
                throw new IndexOutOfBoundsException(n + " is an invalid index for size " + count);
            }
            recyclerView.removeItemDecoration(recyclerView.getItemDecorationAt(n));
        }
        // The new decoration reads its resources through the list's own context.
        recyclerView.addItemDecoration(new RowDividerDecoration(recyclerView.getContext()));
    }

    @Override
    public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State recyclerState) {
        // A null list throws NullPointerException here rather than later.
        recyclerView.getClass();
        int n = recyclerView.getChildAdapterPosition(view);
        // Views without an adapter position, such as rows being removed, keep whatever offsets
        // rect already holds.
        if (n == -1) return;
        // The last item gets no gap. With 5 items, positions 0 to 3 get an offset and position 4
        // gets none.
        if (n >= recyclerState.getItemCount() - 1) return;
        // The gap matches the drawn height. For example, a 1 px line and a 3 px shadow give a 4 px
        // gap.
        rect.bottom = this.lineHeight + this.shadowHeight;
    }

    @Override
    public final void onDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.State recyclerState) {
        // Horizontal extent of the divider. For example, a width of 400, paddings of 16 and 16,
        // and insets of 72 and 0 give a left edge of 88 and a right edge of 384.
        int n = recyclerView.getPaddingLeft() + this.insetStart;
        int n2 = recyclerView.getWidth() - recyclerView.getPaddingRight() - this.insetEnd;
        // If padding and insets leave no width, nothing is drawn for any row.
        if (n2 <= n) {
            return;
        }
        int n3 = 0;
        while (n3 < recyclerView.getChildCount()) {
            float shadowBottom;
            View view = recyclerView.getChildAt(n3);
            int n4 = recyclerView.getChildAdapterPosition(view);
            if (n4 != -1 && n4 < recyclerState.getItemCount() - 1) {
                // Translation is added so dividers follow rows while they animate, and it is
                // rounded to whole pixels.
                n4 = view.getBottom() + Math.round(view.getTranslationY());
                int n5 = this.lineHeight + n4;
                float lineBottom = n5;
                // The line spans from the row bottom down by lineHeight, and the shadow sits
                // directly below it. A bottom of 200 with heights 1 and 3 gives a line from 200 to
                // 201 and a shadow from 201 to 204.
                canvas.drawRect(n, (float)n4, n2, lineBottom, this.linePaint);
                n4 = this.shadowHeight;
                shadowBottom = n5 + n4;
                canvas.drawRect(n, lineBottom, n2, shadowBottom, this.shadowPaint);
            }
            ++n3;
        }
    }
}
