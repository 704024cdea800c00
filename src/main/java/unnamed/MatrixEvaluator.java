/*
 * Animates between two matrices by blending each of their nine values with KeyBuilder.interpolate.
 * It also records the current fraction in the shared AnimatorState.
 */
package unnamed;

import android.animation.TypeEvaluator;
import android.graphics.Matrix;

public final class MatrixEvaluator implements TypeEvaluator {
    
    public final AnimatorState state;
    public final float[] startValues;
    public final float[] endValues;
    public final Matrix tempMatrix;

    public MatrixEvaluator(AnimatorState animatorState) {
        this.state = animatorState;
        this.startValues = new float[9];
        this.endValues = new float[9];
        // The same Matrix is returned on every call, so a caller that keeps a result past the next
        // evaluate must copy it.
        this.tempMatrix = new Matrix();
    }

    @Override
    public final Object evaluate(float fraction, Object startObject, Object endObject) {
        Matrix startValue = (Matrix) startObject;
        Matrix endValue = (Matrix) endObject;
        // The fraction is stored before blending, so the state matches the frame being evaluated.
        this.state.fraction = fraction;
        startValue.getValues(this.startValues);
        endValue.getValues(this.endValues);
        for (int i = 0; i < 9; i++) {
            float f = this.startValues[i];
            // Results are written back into endValues in place, and each entry is read before it
            // is overwritten.
            this.endValues[i] = KeyBuilder.interpolate(this.endValues[i], f, fraction, f);
        }
        this.tempMatrix.setValues(this.endValues);
        return this.tempMatrix;
    }
}
