package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

/**
 * Behaviour depends on mode. Mode 0 links left/right focus across the top row of a ViewCollection
 * on every layout. Any other mode shows or hides a ScrollView indicator once.
 */
public final class LayoutFocusListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final int mode;
    public final Object target;
    public final Object state;

    public LayoutFocusListener(int mode, Object target, Object state) {
        this.mode = mode;
        this.target = target;
        this.state = state;
    }

    @Override
    public final void onGlobalLayout() {
        switch (this.mode) {
            case 0: { // Link left/right focus between the views of the top row
                ArrayList<View> list = new ArrayList<>();
                ((ViewCollection) this.target).collectViews(list);
                // With fewer than two views no row filtering happens, but the list is still sorted
                // and linked below.
                if (list.size() >= 2) {
                    int topY = Integer.MAX_VALUE; // Center of the topmost view
                    int maxHeight = 0; // Height of the topmost view

                    // Find the item whose center is closest to the top of the screen
                    for (View v : list) {
                        int[] loc = new int[2];
                        v.getLocationOnScreen(loc);
                        int centerY = v.getHeight() / 2 + loc[1];
                        if (centerY < topY) {
                            maxHeight = v.getHeight();
                            topY = centerY;
                        }
                    }

                    // Views whose centers lie within one item height of the top center count as
                    // the same row. Example: top center 100 and height 80 keep centers from 20 to
                    // 180.
                    int rowTolerance = Math.max(maxHeight, 1); // Ensure at least 1 to avoid zero

                    // Filter out items that are not in the top row
                    for (int i = list.size() - 1; i >= 0; --i) {
                        View v = list.get(i);
                        int[] loc = new int[2];
                        v.getLocationOnScreen(loc);
                        int centerY = v.getHeight() / 2 + loc[1];
                        if (Math.abs(centerY - topY) > rowTolerance) {
                            list.remove(i);
                        }
                    }
                }
                // Sort the remaining items
                Collections.sort(list, new SortComparator2(14));
                // Order-sensitive hash of the sorted ids. Focus links are rewritten only when row
                // membership or order changes, because this runs on every layout. state must be an
                // int[] whose slot 0 holds the previous hash.
                int hash = 1;
                Iterator iterator = list.iterator();
                while (iterator.hasNext()) {
                    View v = (View) iterator.next();
                    hash = hash * 31 + v.getId();
                }
                int[] last = (int[]) this.state;
                if (hash != last[0]) {
                    last[0] = hash;
                    for (int i = 0; i < list.size(); ++i) {
                        View v = list.get(i);
                        // Edge items point at themselves, so focus stops at the ends of the row.
                        View left = (i > 0) ? list.get(i - 1) : v; // If there's no left item, use self
                        View right = (i < list.size() - 1) ? list.get(i + 1) : v; // If there's no right item, use self
                        v.setNextFocusLeftId(left.getId());
                        v.setNextFocusRightId(right.getId());
                    }
                }
                return;
            }
            default: { // Scroll indicator
                ScrollView scrollView = (ScrollView) this.target;
                // Unregisters first, so the indicator is decided only on the first layout pass.
                scrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                View content = scrollView.getChildAt(0);
                View indicator = (View) this.state;

                // Shown only when the first child is taller than the ScrollView. An empty
                // ScrollView hides it.
                if (content != null && content.getHeight() > scrollView.getHeight()) {
                    indicator.setVisibility(View.VISIBLE);
                } else {
                    indicator.setVisibility(View.GONE);
                }
            }
        }
    }
}
