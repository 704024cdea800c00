/*
 * Task that, when run, hands the bitmap from its image request's response to the callback, and
 * reports its size as CollectionUtils.sizeOf of that same bitmap.
 */
package unnamed;

import android.graphics.Bitmap;

public final class BitmapCallbackTask extends RequestTask {
    public final BitmapCallback callback;

    public BitmapCallbackTask(ImageRequest request, BitmapCallback callback) {
        super(request);
        this.callback = callback;
    }

    @Override
    public final void run() {
        Bitmap image = ((ImageRequest) this.request).response.bitmap;
        this.callback.onBitmapReady(image);
    }

    @Override
    public final int getSizeInBytes() {
        return CollectionUtils.sizeOf(((ImageRequest) this.request).response.bitmap);
    }
}
