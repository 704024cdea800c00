/*
 * Adapts a RandomAccessFile to SeekableSink: writes go to the file at its current position, seekTo
 * moves that position, and close closes the file. The constructor rewinds to offset zero.
 */
package unnamed;

import java.io.IOException;
import java.io.RandomAccessFile;

public final class RandomAccessFileSink extends SeekableSink {
    public final RandomAccessFile file;

    public RandomAccessFileSink(RandomAccessFile randomAccessFile) throws IOException {
        this.file = randomAccessFile;
        randomAccessFile.seek(0L);
    }

    @Override // unnamed.SeekableSink
    public final void writeBytes(int i, byte[] bytes) throws IOException {
        // Writes the first i bytes of the array; RandomAccessFile writes directly, so flush has
        // nothing to do.
        this.file.write(bytes, 0, i);
    }

    @Override // unnamed.SeekableSink
    public final void close() throws IOException {
        this.file.close();
    }

    @Override // unnamed.SeekableSink
    public final void flush() {
    }

    @Override // unnamed.SeekableSink
    public final void seekTo(long position) {
        try {
            this.file.seek(position);
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows the checked exception unchanged, since seekTo declares none.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
