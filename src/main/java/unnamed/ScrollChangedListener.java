package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ScrollView;

/**
 * Hides the "more below" indicator once the scroll view reaches its end and shows it again when
 * it scrolls back up.
 */
public final class ScrollChangedListener implements ViewTreeObserver.OnScrollChangedListener {
    public final ScrollView scrollView;
    public final View indicator;

    public ScrollChangedListener(ScrollView scrollView, View indicator) {
        this.scrollView = scrollView;
        this.indicator = indicator;
    }

    @Override
    public final void onScrollChanged() {
        // canScrollVertically(1) is false at the bottom and also when all the content fits.
        indicator.setVisibility(scrollView.canScrollVertically(1) ? View.VISIBLE : View.GONE);
    }
}
