/*
 * Adapts a FileOutputStream to the SeekableSink contract. Writes, flush and close go straight to
 * the stream, and seekTo moves the stream's file channel position, so later writes land at that
 * offset. The constructor rewinds the channel to zero first, so writing starts at the beginning of
 * the file.
 */
package unnamed;

import java.io.FileOutputStream;
import java.io.IOException;

public final class FileOutputStreamWrapper extends SeekableSink {
    public final FileOutputStream stream;
    public final FileOutputStream output;

    public FileOutputStreamWrapper(FileOutputStream fileOutputStream) {
        try {
            // Both fields refer to the same stream, and every method uses output.
            this.stream = fileOutputStream;
            this.output = fileOutputStream;
            // Repositioning the channel can throw IOException, which the constructor cannot
            // declare, so it is rethrown unchecked.
            fileOutputStream.getChannel().position(0L);
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    @Override
    public final void writeBytes(int length, byte[] bArr) throws IOException {
        // Writes the first length bytes of bArr; length must not exceed bArr.length.
        this.output.write(bArr, 0, length);
    }

    @Override // java.io.Closeable, java.lang.AutoCloseable
    public final void close() throws IOException {
        this.output.close();
    }

    @Override
    public final void flush() throws IOException {
        this.output.flush();
    }

    @Override
    public final void seekTo(long position) {
        try {
            // Writes after this call start at the given byte offset, and a failure here propagates
            // unchecked.
            this.output.getChannel().position(position);
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    // Rethrows any throwable without declaring checked exceptions.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast is erased, so the original throwable, checked or not, propagates unchanged, and
        // the declared RuntimeException is never actually returned.
        throw (T) thrown;
    }
}
