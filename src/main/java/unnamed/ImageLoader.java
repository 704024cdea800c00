package unnamed;

import android.content.Context;

/** Entry point of image loading: ImageLoader.instance.with(context).load(url).into(imageView). */
public final class ImageLoader {
    public static final ImageLoader instance = new ImageLoader();

    private ImageLoader() {
    }

    public ImageRequest with(Context context) {
        return new ImageRequest(context);
    }
}
