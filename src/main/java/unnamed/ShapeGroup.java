/*
 * Renderer that draws a group by handing each child, in list order, the same shadow settings and
 * canvas.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;

import java.util.ArrayList;
import java.util.Iterator;

public final class ShapeGroup
  extends MatrixRenderer
{
  public final ArrayList children;
  public final Matrix matrix;
  
  public ShapeGroup(ArrayList children, Matrix matrix)
  {
    this.children = children;
    this.matrix = matrix;
  }
  
  @Override
  public final void draw(Matrix parentMatrix, ShadowConfig shadowConfig, int shadowSize, Canvas canvas)
  {
    Iterator iterator = children.iterator();
    // Each child receives this group's own matrix; parentMatrix is not passed on.
    while (iterator.hasNext()) {
      ((MatrixRenderer)iterator.next()).draw(matrix, shadowConfig, shadowSize, canvas);
    }
  }
}
