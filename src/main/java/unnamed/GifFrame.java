package unnamed;

/**
 * One frame of a GIF: its place on the canvas, its colour table and where its image data starts.
 */
public final class GifFrame {
    public int x;
    public int y;
    public int width;
    public int height;
    public boolean interlace;
    public boolean transparency;
    public int transparentIndex;
    public int disposal;
    public int bufferPosition;
    /**
     * Every field starts at Java defaults. The table is null until it is set.
     */
    public int[] localColorTable;
}
