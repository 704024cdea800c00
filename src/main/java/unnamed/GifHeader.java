package unnamed;

import java.util.ArrayList;

/**
 * What the header of a GIF says: the canvas size, the global colour table, the background and the frames.
 */
public final class GifHeader {
    public final ArrayList frames = new ArrayList();
    /**
     * frameCount is kept apart from frames, and nothing here keeps the two equal.
     */
    public int frameCount;
    public int width;
    public int height;
    public int[] globalColorTable;
    public int backgroundIndex;
    public int backgroundColor;
}
