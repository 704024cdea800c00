package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ScrollView;

/**
 * Shows the "more below" indicator of a scroll view after each layout while its content can
 * still scroll down.
 */
public final class ScrollIndicatorListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final int kind;
    public final ScrollView scrollView;
    public final View indicator;

    public ScrollIndicatorListener(int kind, ScrollView scrollView, View indicator) {
        this.kind = kind;
        this.scrollView = scrollView;
        this.indicator = indicator;
    }

    @Override
    public final void onGlobalLayout() {
        // Runs after every layout, so content that grows or shrinks updates the indicator without
        // any scrolling.
        indicator.setVisibility(scrollView.canScrollVertically(1) ? View.VISIBLE : View.GONE);
    }
}
