/*
 * Draws a shadow strip along one straight edge running from (x, y) to point. draw builds an
 * axis-aligned strip as long as the edge, moves and rotates it onto the edge through a copy of the
 * given matrix, and fills it with a vertical gradient made from the shadow's colors.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

public final class EdgeShadowOperation extends MatrixRenderer {
    public final PathPoint point;
    public final float x;
    public final float y;

    public EdgeShadowOperation(PathPoint point, float x, float y) {
        this.point = point;
        this.x = x;
        this.y = y;
    }

    @Override
    public final void draw(Matrix matrix, ShadowConfig shadow, int shadowOffset, Canvas canvas) {
        // Length of the edge from start to point; from (0, 0) to (3, 4) it is 5.
        float edgeLength =
                (float)
                        Math.hypot(point.y - y, point.x - x);
        RectF edgeRect = new RectF(0f, 0f, edgeLength, 0f);

        Matrix localMatrix = new Matrix(matrix);
        localMatrix.preTranslate(x, y);
        // In pre order the rotation applies before the translation, so the strip turns about the
        // edge's start point.
        localMatrix.preRotate(computeAngle());

        // Throws NullPointerException right away if shadow is null.
        shadow.getClass();

        // Grows the zero-height strip down by shadowOffset, then shifts it up by the same amount.
        // With offset 10 it spans y from -10 to 0, so it sits on one side of the edge line.
        edgeRect.bottom += shadowOffset;
        edgeRect.offset(0f, -shadowOffset);

        // edgeColors is a static array refilled on every call, so draws that use it must not run
        // at the same time.
        int[] colors = ShadowConfig.edgeColors;
        colors[0] = shadow.endColor;
        colors[1] = shadow.middleColor;
        colors[2] = shadow.startColor;

        // The gradient runs from the top of the strip to its bottom, so endColor lands on the far
        // side and startColor on the edge line at y 0.
        Paint cornerShadowPaint = shadow.edgePaint;
        cornerShadowPaint.setShader(
                new LinearGradient(
                        edgeRect.left,
                        edgeRect.top,
                        edgeRect.left,
                        edgeRect.bottom,
                        colors,
                        ShadowConfig.edgePositions,
                        Shader.TileMode.CLAMP));

        // save and restore keep the concatenated matrix from affecting later drawing on the same
        // canvas.
        canvas.save();
        canvas.concat(localMatrix);
        canvas.drawRect(edgeRect, cornerShadowPaint);
        canvas.restore();
    }

    /**
     * The arctangent of the slope gives -90 to 90 degrees; from (0, 0) to (1, 1) it returns 45. A
     * vertical edge divides by zero in float and gives ±90, and a zero-length edge gives NaN.
     */
    public final float computeAngle() {
        return (float)
                Math.toDegrees(Math.atan((this.point.y - this.y) / (this.point.x - this.x)));
    }
}
