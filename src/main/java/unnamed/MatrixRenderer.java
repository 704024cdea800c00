/*
 * Abstract canvas drawing with a matrix and shadow settings; scratchMatrix is one static Matrix
 * shared by every subclass.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;

public abstract class MatrixRenderer {
	public static final Matrix scratchMatrix = new Matrix();

	public abstract void draw(Matrix matrix, ShadowConfig shadow, int i, Canvas canvas);
}
