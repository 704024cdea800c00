// Stand-in for discrete-scrollview's layout manager (com.yarolegovich:discrete-scrollview, not served).
package com.yarolegovich.discretescrollview;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/** A linear layout whose smooth scrolls stop with the target item centred, one item per transition time. */
public class DiscreteScrollLayoutManager extends LinearLayoutManager {

    /**
     * The default is 150 ms per item here; the library's default is 300 ms.
     */
    int itemTransitionTimeMillis = 150;

    /**
     * This is built on LinearLayoutManager here; the library's manager is its own
     * RecyclerView.LayoutManager.
     */
    DiscreteScrollLayoutManager(Context context) {
        super(context, RecyclerView.HORIZONTAL, false);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        View first = getChildCount() > 0 ? getChildAt(0) : null;
        final int itemSize = first == null ? 0 : first.getWidth();
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
                return (boxStart + boxEnd) / 2 - (viewStart + viewEnd) / 2;
            }

            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                if (itemSize <= 0) {
                    return super.calculateSpeedPerPixel(displayMetrics);
                }
                return (float) itemTransitionTimeMillis / itemSize;
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
