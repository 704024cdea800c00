// Stand-in for discrete-scrollview's DiscreteScrollView (com.yarolegovich:discrete-scrollview, not served): a centring carousel on RecyclerView.
package com.yarolegovich.discretescrollview;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.yarolegovich.discretescrollview.transform.DiscreteScrollItemTransformer;

/**
 * A horizontal list that settles with one item in the centre. A fling moves one item unless
 * sliding on fling is on and the fling is at least the threshold fast; the item transformer is
 * told each item's distance from the centre after every layout and scroll.
 */
public class DiscreteScrollView extends RecyclerView {

    private final DiscreteScrollLayoutManager layoutManager;
    private final LinearSnapHelper snapHelper = new LinearSnapHelper();
    private DiscreteScrollItemTransformer itemTransformer;
    private boolean slideOnFling;
    /**
     * This starts at 0 here, so once sliding on fling is turned on, every fling slides freely; the
     * library's default threshold is 2100.
     */
    private int slideOnFlingThreshold;

    /**
     * The attributes go only to RecyclerView here; the library also reads its dsv_orientation
     * attribute from them.
     */
    public DiscreteScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        layoutManager = new DiscreteScrollLayoutManager(context);
        setLayoutManager(layoutManager);
        addItemDecoration(new EdgeCentring());
        snapHelper.attachToRecyclerView(this);
    }

    public void setOrientation(DSVOrientation orientation) {
        layoutManager.setOrientation(orientation.recyclerOrientation);
    }

    public void setSlideOnFling(boolean slideOnFling) {
        this.slideOnFling = slideOnFling;
    }

    public void setSlideOnFlingThreshold(int threshold) {
        slideOnFlingThreshold = threshold;
    }

    public void setItemTransitionTimeMillis(int millis) {
        layoutManager.itemTransitionTimeMillis = millis;
    }

    public void setItemTransformer(DiscreteScrollItemTransformer transformer) {
        itemTransformer = transformer;
        applyItemTransformation();
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        if (slideOnFling && Math.abs(velocityX) >= slideOnFlingThreshold) {
            return super.fling(velocityX, velocityY);
        }
        View centre = snapHelper.findSnapView(layoutManager);
        Adapter<?> adapter = getAdapter();
        if (centre == null || adapter == null || velocityX == 0) {
            return false;
        }
        int target = layoutManager.getPosition(centre) + Integer.signum(velocityX);
        if (target < 0 || target >= adapter.getItemCount()) {
            return false;
        }
        smoothScrollToPosition(target);
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        applyItemTransformation();
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        applyItemTransformation();
    }

    private void applyItemTransformation() {
        if (itemTransformer == null) {
            return;
        }
        float centre = getWidth() / 2f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getWidth() == 0) {
                continue;
            }
            float childCentre = (child.getLeft() + child.getRight()) / 2f;
            float position = Math.max(-1f, Math.min(1f, (childCentre - centre) / child.getWidth()));
            itemTransformer.transformItem(child, position);
        }
    }

    /** Pads the first and last items so that they too can stand in the centre. */
    private static final class EdgeCentring extends ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            int position = parent.getChildAdapterPosition(view);
            int last = state.getItemCount() - 1;
            if (position != 0 && position != last) {
                return;
            }
            int childWidth = view.getLayoutParams().width;
            if (childWidth <= 0) {
                view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                childWidth = view.getMeasuredWidth();
            }
            int edge = Math.max(0, (parent.getWidth() - childWidth) / 2);
            if (position == 0) {
                outRect.left = edge;
            }
            if (position == last) {
                outRect.right = edge;
            }
        }
    }
}
