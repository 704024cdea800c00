/*
 * Draws a speech-bubble shape: a rounded rectangle joined with a triangular arrow on its top or
 * bottom edge, filled and then outlined by two strokes. The outline is cached in bubblePath,
 * rebuilt on every bounds change and built lazily in draw while still empty.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public final class SelectionBubbleDrawable extends Drawable {
    public final Paint fillPaint = new Paint(1);
    public final Paint innerStrokePaint = new Paint(1);
    public final Paint outerStrokePaint = new Paint(1);
    public final Path bubblePath = new Path();
    public final float radius;
    public final float arrowWidth;
    public final float arrowHeight;
    public final float outerStrokeWidth;
    public final float innerStrokeWidth;
    /**
     * pointingUp and arrowOffset are read only by updatePath, so the path must be rebuilt after
     * changing them for the change to show.
     */
    public boolean pointingUp = true;
    /**
     * Horizontal arrow center in the same coordinates as the bounds, clamped in updatePath.
     */
    public float arrowOffset = 0.0f;

    public SelectionBubbleDrawable(float outerStrokeWidth, float innerStrokeWidth, float radius, float arrowWidth, float arrowHeight) {
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(-15000022);

        outerStrokePaint.setStyle(Paint.Style.STROKE);
        outerStrokePaint.setColor(-230980874);
        outerStrokePaint.setStrokeWidth(outerStrokeWidth);
        outerStrokePaint.setStrokeJoin(Paint.Join.ROUND);
        outerStrokePaint.setStrokeCap(Paint.Cap.ROUND);

        innerStrokePaint.setStyle(Paint.Style.STROKE);
        innerStrokePaint.setColor(859538166);
        innerStrokePaint.setStrokeWidth(innerStrokeWidth);
        innerStrokePaint.setStrokeJoin(Paint.Join.ROUND);
        innerStrokePaint.setStrokeCap(Paint.Cap.ROUND);

        this.radius = radius;
        this.arrowWidth = arrowWidth;
        this.arrowHeight = arrowHeight;
        this.outerStrokeWidth = outerStrokeWidth;
        this.innerStrokeWidth = innerStrokeWidth;
    }

    public final void updatePath(Rect rect) {
        // A zero-width or zero-height rect leaves the previous path in place.
        if (rect.width() != 0 && rect.height() != 0) {
            // Insets by half the wider stroke plus 0.5 so the strokes stay inside the bounds;
            // outer 4 and inner 2 give an inset of 2.5.
            float strokeWidth = Math.max(this.outerStrokeWidth, this.innerStrokeWidth) / 2.0f + 0.5f;
            float bodyLeft = (float) rect.left + strokeWidth;
            float bodyTop = (float) rect.top + strokeWidth;
            float bodyRight = (float) rect.right - strokeWidth;
            float bodyBottom = (float) rect.bottom - strokeWidth;

            float arrowHalfWidth = this.arrowWidth / 2.0f;
            RectF bodyRect;
            float arrowBase;
            float arrowTip;

            // The arrow takes arrowHeight from the body on the side it points to, with its tip on
            // the inset edge.
            if (this.pointingUp) {
                bodyRect = new RectF(bodyLeft, bodyTop + this.arrowHeight, bodyRight, bodyBottom);
                arrowBase = bodyTop + this.arrowHeight;
                arrowTip = bodyTop;
            } else {
                bodyRect = new RectF(bodyLeft, bodyTop, bodyRight, bodyBottom - this.arrowHeight);
                arrowBase = bodyBottom - this.arrowHeight;
                arrowTip = bodyBottom;
            }

            // Keeps the arrow clear of the rounded corners: with body left 0, right 100, radius 8
            // and arrowWidth 20, the center is limited to 18..82, so offset 5 becomes 18. If the
            // body is too narrow, the left limit wins.
            float arrowCenter = Math.max(bodyRect.left + this.radius + arrowHalfWidth,
                    Math.min(this.arrowOffset, bodyRect.right - this.radius - arrowHalfWidth));

            Path bodyPath = new Path();
            bodyPath.addRoundRect(bodyRect, this.radius, this.radius, Path.Direction.CW);

            Path arrowPath = new Path();
            arrowPath.moveTo(arrowCenter - arrowHalfWidth, arrowBase);
            arrowPath.lineTo(arrowCenter, arrowTip);
            arrowPath.lineTo(arrowCenter + arrowHalfWidth, arrowBase);
            arrowPath.close();

            this.bubblePath.reset();
            try {
                // If the union throws, the bubble falls back to the body alone, without its arrow.
                this.bubblePath.op(bodyPath, arrowPath, Path.Op.UNION);
            } catch (Exception ignored) {
                this.bubblePath.set(bodyPath);
            }
        }
    }

    @Override
    public final void draw(Canvas canvas) {
        if (this.bubblePath.isEmpty()) {
            this.updatePath(this.getBounds());
        }
        if (this.bubblePath.isEmpty()) {
            return;
        }
        // Fill first, then the inner stroke, then the outer stroke on top.
        canvas.drawPath(this.bubblePath, this.fillPaint);
        canvas.drawPath(this.bubblePath, this.innerStrokePaint);
        canvas.drawPath(this.bubblePath, this.outerStrokePaint);
    }

    @Override
    public final void setAlpha(int alpha) {
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public final int getOpacity() {
        return -3;
    }

    @Override
    public final void onBoundsChange(Rect bounds) {
        this.updatePath(bounds);
    }
}
