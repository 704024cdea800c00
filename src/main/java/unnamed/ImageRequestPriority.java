package unnamed;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

/** Disk cache choices of an ImageRequest. */
public final class ImageRequestPriority {
    /** Keeps the resized result in the disk cache. */
    public static final DiskCacheStrategy RESULT = DiskCacheStrategy.RESOURCE;

    private ImageRequestPriority() {
    }
}
