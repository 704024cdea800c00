/*
 * Drives a floating action button's alpha, scale and image matrix from a running ValueAnimator's
 * float value. On each frame it computes the values through AnimationInterpolators and writes them
 * to the fab held by the shared AnimatorState. It also stores the translation in that state and
 * passes the same value to applyMatrix before setting the matrix on the fab.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.Matrix;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FabAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final AnimatorState host;
    public final float startAlpha;
    public final float endAlpha;
    public final float startScaleX;
    public final float endScaleX;
    public final float startScaleY;
    public final float startTranslation;
    public final float endTranslation;
    public final Matrix matrix;

    public FabAnimatorUpdateListener(AnimatorState animatorState, float f8, float f9, float f10, float f11, float f12, float f13, float f14, Matrix matrix) {
        this.host = animatorState;
        this.startAlpha = f8;
        this.endAlpha = f9;
        this.startScaleX = f10;
        this.endScaleX = f11;
        this.startScaleY = f12;
        this.startTranslation = f13;
        this.endTranslation = f14;
        this.matrix = matrix;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animator must produce Float values; any other type fails this cast on the first
        // frame.
        float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        AnimatorState animatorState = this.host;
        // Only alpha is given the extra 0.0 and 0.2 arguments along with the animated value.
        animatorState.fab.setAlpha(AnimationInterpolators.interpolate(this.startAlpha, this.endAlpha, 0.0f, 0.2f, floatValue));
        FloatingActionButton fab = animatorState.fab;
        fab.setScaleX(AnimationInterpolators.lerp(this.startScaleX, this.endScaleX, floatValue));
        animatorState.fab.setScaleY(AnimationInterpolators.lerp(this.startScaleY, this.endScaleX, floatValue));
        animatorState.translation = AnimationInterpolators.lerp(this.startTranslation, this.endTranslation, floatValue);
        float lerp = AnimationInterpolators.lerp(this.startTranslation, this.endTranslation, floatValue);
        Matrix matrix = this.matrix;
        // The matrix goes through applyMatrix before setImageMatrix, so whatever applyMatrix
        // writes for this frame is what the fab receives. The one Matrix instance is reused on
        // every update.
        animatorState.applyMatrix(lerp, matrix);
        animatorState.fab.setImageMatrix(matrix);
    }
}
