/*
 * Draws a Picture stretched to fill its bounds, with optional whole-layer transparency. setBounds
 * derives horizontal and vertical scale from the bounds size over the picture size. draw then
 * clips to the bounds, moves to their corner, scales and replays the picture. Because the scales
 * start at 0, nothing visible is drawn until setBounds has run.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Picture;
import android.graphics.Rect;
import android.graphics.drawable.PictureDrawable;

public final class ScaledPictureDrawable extends PictureDrawable {
    public static final int FLAG_NONE = 0;
    public int alpha = 255;
    public float originalScale;
    public float scaleX;
    public float scaleY;

    static {
        Bitmap.Config config = Bitmap.Config.ARGB_8888;
    }

    public ScaledPictureDrawable(Picture picture) {
        super(picture);
    }

    @Override // android.graphics.drawable.PictureDrawable, android.graphics.drawable.Drawable
    public final void draw(Canvas canvas) {
        System.currentTimeMillis();
        Picture picture = getPicture();
        if (picture != null) {
            Rect bounds = getBounds();
            if (canvas != null) {
                // Full opacity needs only a plain save; any other alpha draws into an offscreen
                // layer covering the whole canvas, and the single restore below pops either one.
                if (this.alpha != 255) {
                    canvas.saveLayerAlpha(0.0f, 0.0f, canvas.getWidth(), canvas.getHeight(), this.alpha);
                } else {
                    canvas.save();
                }
                // The clip is applied before translate and scale, so it uses the unscaled bounds
                // in canvas coordinates.
                canvas.clipRect(bounds);
                canvas.translate(bounds.left, bounds.top);
                canvas.scale(this.scaleX, this.scaleY, 0.0f, 0.0f);
                canvas.drawPicture(picture);
                canvas.restore();
            }
        }
        String tag = StreamImageDecoder.TAG;
    }

    @Override // android.graphics.drawable.PictureDrawable, android.graphics.drawable.Drawable
    public final int getAlpha() {
        return this.alpha;
    }

    @Override // android.graphics.drawable.PictureDrawable, android.graphics.drawable.Drawable
    public final void setAlpha(int alpha) {
        this.alpha = alpha;
        invalidateSelf();
    }

    @Override // android.graphics.drawable.PictureDrawable, android.graphics.drawable.Drawable
    public final void setBounds(int left, int top, int right, int bottom) {
        Picture picture = getPicture();
        // Example: a 100x50 picture in bounds 0,0,200,200 gives scaleX 2 and scaleY 4; a null
        // picture throws here, and a zero-size picture gives an infinite or NaN scale.
        this.scaleX = (float) (right - left) / picture.getWidth();
        this.scaleY = (float) (bottom - top) / picture.getHeight();
        super.setBounds(left, top, right, bottom);
    }
}
