package unnamed;

import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;

/**
 * Decodes an image from a stream source into a resource; its id is the cache key of what it decodes.
 */
public interface ImageRequestBuilder {
    String getId();

    Resource decode(int width, int height, StreamSourceWrapper source) throws IOException;
}
