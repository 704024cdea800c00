/*
 * Sizes a bar view to a fraction of a container's width in the first pre-draw pass where the
 * container has a nonzero width. It then unregisters itself, so the resize happens once.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * Once the container is laid out, sizes the bar to the given fraction of the container's width.
 */
public final class ProgressBarPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final View bar;
    public final View container;
    public final float fraction;

    public ProgressBarPreDrawListener(View bar, View container, float fraction) {
        this.bar = bar;
        this.container = container;
        this.fraction = fraction;
    }

    @Override
    public boolean onPreDraw() {
        int width = container.getWidth();
        // A width of 0 means the container is not laid out yet. Returning true lets this frame
        // draw and keeps the listener registered for a later pass.
        if (width == 0) {
            return true;
        }
        bar.getViewTreeObserver().removeOnPreDrawListener(this);
        ViewGroup.LayoutParams params = bar.getLayoutParams();
        // Example: a width of 300 and a fraction of 0.25 give 75 pixels. Returning false cancels
        // this frame so that the next one uses the new width.
        params.width = Math.round(width * fraction);
        bar.setLayoutParams(params);
        return false;
    }
}
