package unnamed;

import android.view.View;

import com.belsatec.player.Activities.NewDashboardActivity;

/**
 * Runs once a dashboard page is shown: focus goes to that page's main view (page 0 the live
 * tile, pages 1 and 2 the record pickers); other pages keep the focus they get.
 */
public final class ScrollRunnable implements Runnable {
    public final int page;

    public ScrollRunnable(int page) {
        this.page = page;
    }

    @Override
    public void run() {
        View view = page == 0 ? NewDashboardActivity.liveFocusView
                : page == 1 ? NewDashboardActivity.moviesFocusView
                : page == 2 ? NewDashboardActivity.seriesFocusView : null;
        // Pages other than 0, 1 and 2 leave view null. A view no longer attached to the window is
        // skipped, so focus never goes to a page that is gone.
        if (view != null && view.isAttachedToWindow()) {
            view.requestFocus();
        }
    }
}
