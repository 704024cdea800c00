package unnamed;

import androidx.viewpager2.widget.ViewPager2;

import com.belsatec.player.Activities.NewDashboardActivity;

/** Moves the focus onto each dashboard page as it is selected, however the page was changed. */
public final class PageChangeListener extends ViewPager2.OnPageChangeCallback {
    /**
     * Only while AppUtils2.loading is set and the layout exists; posting runs the scroll after
     * this page-change dispatch returns.
     */
    @Override
    public void onPageSelected(int position) {
        if (AppUtils2.loading && NewDashboardActivity.mainLayout != null) {
            NewDashboardActivity.mainLayout.post(new ScrollRunnable(position));
        }
    }
}
