/*
 * Adds a straight line to the stored point in the path's untransformed coordinates. The path is
 * mapped back through the matrix inverse, extended with lineTo, and then mapped forward again.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;

public final class LineSegmentOperation extends MatrixPathOperation {
   public float pointX;
   public float pointY;

   @Override
   public final void addPointThroughMatrix(Matrix matrix, Path path) {
      Matrix inverse = this.scratchMatrix;
      matrix.invert(inverse);
      path.transform(inverse);
      path.lineTo(this.pointX, this.pointY);
      path.transform(matrix);
   }
}
