package unnamed;

import java.io.Closeable;
import java.io.IOException;

/**
 * Output for a download's bytes that can move its write position, so a resumed download appends
 * where the file ends.
 */
public abstract class SeekableSink implements Closeable {
    public abstract void writeBytes(int length, byte[] bytes) throws IOException;

    public abstract void flush() throws IOException;

    /**
     * Writes that follow start at this byte position.
     */
    public abstract void seekTo(long position);
}
