/*
 * Base item decoration whose drawing hooks do nothing. By default it gives every item zero offsets
 * on all sides; subclasses override only the hooks they need.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerItemDecoration {

    public void onDraw(Canvas canvas, RecyclerView recyclerView, RecyclerState state) {
    }

    public void onDrawOver(Canvas canvas) {
    }

    public void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerState state) {
        LayoutParamsBase layoutParams = (LayoutParamsBase) view.getLayoutParams();
        layoutParams.viewHolder.getLayoutPosition();
        rect.set(0, 0, 0, 0);
    }
}
