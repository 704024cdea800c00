/*
 * Adapts one of two source kinds to java.io.InputStream. Kind 0 reads directly from an Oa. Every
 * other kind reads from a wV, throws "closed" once its g flag is set, and pulls more data into its
 * buffer c through f.read when c is empty.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public final class SourceInputStream extends InputStream {
    public final int kind;
    public final Ta source;

    public SourceInputStream(Ta source, int kind) {
        super();
        this.kind = kind;
        this.source = source;
    }

    private final void placeholder() {
    }

    @Override // java.io.InputStream
    public final int available() throws IOException {
        switch (this.kind) {
            case 0:
                // available returns an int, so the long count f is clamped to Integer.MAX_VALUE.
                return (int) Math.min(((Oa) this.source).f, 2147483647L);
            default:
                wV bufferedSource = (wV) this.source;
                if (bufferedSource.g) {
                    throw new IOException("closed");
                }
                return (int) Math.min(bufferedSource.c.f, 2147483647L);
        }
    }

    @Override // java.io.InputStream, java.io.Closeable, java.lang.AutoCloseable
    public final void close() throws IOException {
        switch (this.kind) {
            case 0:
                // Closing kind 0 does nothing, so reads can continue afterwards.
                return;
            default:
                ((wV) this.source).close();
                return;
        }
    }

    @Override // java.io.InputStream
    public final int read() throws IOException {
        switch (this.kind) {
            case 0: {
                Oa buffer = (Oa) this.source;
                // Masking with 0xff returns bytes as 0 to 255, so byte 0xFF reads as 255 rather
                // than -1. This keeps -1 free for end of stream.
                return buffer.f > 0L ? buffer.S() & 0xff : -1;
            }
            default: {
                wV bufferedSource = (wV) this.source;
                if (bufferedSource.g) {
                    throw new IOException("closed");
                }
                // When c.f is zero, f.read is asked for up to 8192 bytes. A -1 from that call
                // becomes end of stream, and otherwise one byte is taken from c.
                Oa buffer = bufferedSource.c;
                // Refill the buffer from the upstream source when it is empty
                return buffer.f == 0L && bufferedSource.f.read(buffer, 8192L) == -1L ? -1 : buffer.S() & 0xff;
            }
        }
    }

    @Override // java.lang.Object
    public final String toString() {
        switch (this.kind) {
            case 0:
                return ((Oa) this.source) + ".inputStream()";
            default:
                return ((wV) this.source) + ".inputStream()";
        }
    }

    @Override // java.io.InputStream
    public final int read(byte[] sink, int offset, int byteCount) throws IOException {
        switch (this.kind) {
            case 0:
                return ((Oa) this.source).Y(sink, offset, byteCount);
            default: {
                wV bufferedSource = (wV) this.source;
                if (bufferedSource.g) {
                    throw new IOException("closed");
                }
                // The range check against sink.length runs before anything is read from the
                // source.
                wa0.a(sink.length, offset, byteCount);
                Oa buffer = bufferedSource.c;
                return buffer.f == 0L && bufferedSource.f.read(buffer, 8192L) == -1L ? -1 : buffer.Y(sink, offset, byteCount);
            }
        }
    }
}
