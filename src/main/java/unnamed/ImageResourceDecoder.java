package unnamed;

import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;

/**
 * Decodes a source into an image resource of the given size; the id names the decoder in cache keys.
 */
public interface ImageResourceDecoder {
    Resource decode(int width, int height, Object source) throws IOException;

    String getId();
}
