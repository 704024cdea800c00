package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * One image load, done by Glide. The placeholder and error image are given as a drawable or as a
 * drawable resource; a drawable wins over a resource.
 */
public final class ImageRequest {
    public final Context context;
    public Object model;
    public Drawable placeholder;
    public Drawable error;
    public int placeholderRes;
    public int errorRes;
    public int width;
    public int height;
    public float thumbnailSize;
    public DiskCacheStrategy priority;

    public ImageRequest(Context context) {
        this.context = context;
    }

    public ImageRequest load(String url) {
        this.model = url;
        return this;
    }

    public ImageRequest resize(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    /** Shows a copy loaded at this fraction of the size until the full image is ready. */
    public ImageRequest thumbnail(float sizeMultiplier) {
        this.thumbnailSize = sizeMultiplier;
        return this;
    }

    /** Loads into the view; with no view the image is only fetched into the cache. */
    public void into(ImageView view) {
        RequestOptions options = new RequestOptions();
        if (placeholder != null) {
            options = options.placeholder(placeholder);
        } else if (placeholderRes != 0) {
            options = options.placeholder(placeholderRes);
        }
        if (error != null) {
            options = options.error(error);
        } else if (errorRes != 0) {
            options = options.error(errorRes);
        }
        if (width > 0 && height > 0) {
            options = options.override(width, height);
        }
        if (priority != null) {
            options = options.diskCacheStrategy(priority);
        }
        RequestBuilder<Drawable> builder = Glide.with(context).load(model).apply(options);
        if (thumbnailSize > 0f) {
            builder = builder.thumbnail(thumbnailSize);
        }
        if (view == null) {
            builder.preload();
        } else {
            builder.into(view);
        }
    }
}
