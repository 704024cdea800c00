/*
 * Image target that puts a loaded resource into its ImageView, as a Bitmap when mode is 0 and as a
 * Drawable otherwise.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public final class ImageViewTarget extends ViewImageTarget {
    /** 0 shows a {@link Bitmap}, anything else a {@link Drawable}. */
    public final int mode;

    @Override
    public final void setResource(Object obj) {
        // The cast follows mode alone, so a resource of the other type throws ClassCastException.
        switch (this.mode) {
            case 0:
                this.imageView.setImageBitmap((Bitmap) obj);
                return;
            default:
                this.imageView.setImageDrawable((Drawable) obj);
                return;
        }
    }

    public ImageViewTarget(ImageView imageView, int mode) {
        super(imageView);
        this.mode = mode;
    }
}
