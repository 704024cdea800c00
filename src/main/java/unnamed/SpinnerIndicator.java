/*
 * Spins an indeterminate indicator by animating its animationFraction from 0 to 1 every 333 ms,
 * repeating forever. startAnimation creates the animator once, resets all segment colors and
 * starts it. stopAnimation cancels it, and resetColors restores the starting colors.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ObjectAnimator;

import java.util.Arrays;

public final class SpinnerIndicator extends Renderer2 {
    // Animated property backed by the animationFraction field; 12 selects the accessor
    public static final FloatAnimationProperty ANIMATION_FRACTION = new FloatAnimationProperty(Float.class, "animationFraction", 12);
    public ObjectAnimator animator;
    public boolean colorsDirty;
    public float animationFraction;
    public int nextColorIndex = 1;
    public final ColorSource colorSource;
    public final ColorPool colorPool;

    public SpinnerIndicator(ColorSource colorSource) {
        super(3);
        this.colorSource = colorSource;
        this.colorPool = new ColorPool();
    }

    @Override
    public final void stopAnimation() {
        Animator animator = this.animator;
        if (animator != null) {
            animator.cancel();
        }
    }

    @Override
    public final void resetColors() {
        colorsDirty = true;
        nextColorIndex = 1;
        // Fills every segment with the first indicator color at the drawable's current alpha;
        // nextColorIndex restarts at 1 because index 0 is the color just applied.
        int color = ColorMath.withAlpha(colorSource.indicatorColors[0], ((IndicatorDrawable) indicator).alpha);
        Arrays.fill((int[]) segmentColors, color);
    }

    @Override
    public final void setDrawContext(DrawContext drawContext) {
    }

    @Override
    public final void onStop() {
    }

    @Override
    public final void startAnimation() {
        // Created lazily and reused, so repeated starts do not add more listeners.
        if (animator == null) {
            animator = ObjectAnimator.ofFloat(this, ANIMATION_FRACTION, new float[]{0.0F, 1.0F});
            animator.setDuration(333L);
            // A null interpolator makes the fraction advance linearly.
            animator.setInterpolator(null);
            // A repeat count of -1 is ValueAnimator.INFINITE, so the cycle runs until cancelled.
            animator.setRepeatCount(-1);
            animator.addListener(new IndexedAnimatorListener(7, this));
        }
        // Repeats the resetColors steps so each start begins from the first color.
        colorsDirty = true;
        nextColorIndex = 1;
        int color = ColorMath.withAlpha(colorSource.indicatorColors[0], ((IndicatorDrawable) indicator).alpha);
        Arrays.fill((int[]) segmentColors, color);
        animator.start();
    }

    @Override
    public final void onDetach() {
    }

}
