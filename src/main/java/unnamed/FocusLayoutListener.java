package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

import com.belsatec.player.Activities.MovieDetailActivity;

import java.util.List;

/**
 * Keeps the buttons of the movie details the same width on every layout: each one gets the width
 * of the widest. state[0] holds the width last applied, so the buttons are resized only when it
 * changes.
 */
public final class FocusLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ImageTarget buttons;
    public final int[] state;

    public FocusLayoutListener(int kind, ImageTarget buttons, int[] state) {
        this.buttons = buttons;
        this.state = state;
    }

    @Override
    public final void onGlobalLayout() {
        List views = (List) buttons.target;
        int widest = 0;
        for (Object view : views) {
            // Hidden and null views do not count toward the widest width.
            if (view != null && ((View) view).getVisibility() == View.VISIBLE) {
                widest = Math.max(widest, ((View) view).getWidth());
            }
        }
        // A width of 0 means nothing is measured yet. An unchanged width means nothing is resized.
        if (widest <= 0 || widest == state[0]) {
            return;
        }
        state[0] = widest;
        for (Object view : views) {
            // Every non-null view gets the width, hidden ones included.
            if (view != null) {
                MovieDetailActivity.setCardWidth(widest, (View) view);
            }
        }
    }
}
