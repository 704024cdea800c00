/*
 * Wraps one of three byte sinks as an OutputStream, chosen by kind. Kind 0 writes straight into an
 * OutputBuffer, kind 1 writes into a BufferSink's buffer and emits complete segments, and kind 2
 * passes everything to a FileOutputStream. The handle's class must match the kind given to the
 * first constructor, or the casts throw ClassCastException.
 */
package unnamed;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

@SuppressWarnings("ALL") public final class StreamAdapter extends OutputStream {

    public final Object target;
    public final int kind;

    private final void doNothing() {
    }

    private final void doNothingMore() {
    }

    private final void doNothingElse() {
    }

    @Override
    public final void close() {
        // Only kind 1 closes its target; kinds 0 and 2 leave it open.
        switch (kind) {
            case 0:
                break;
            case 1:
                ((BufferSink) target).close();
                break;
            default:
        }
    }

    @Override
    public final void flush() throws IOException {
        switch (kind) {
            case 0:
                break;
            case 1:
                final BufferSink av = (BufferSink) target;
                // Flushing a closed sink returns quietly, while writing to it throws IOException.
                if (av.closed) {
                    return;
                }
                av.flush();
                break;
            default:
                ((FileOutputStream) target).flush();
        }
    }

    @Override
    public String toString() {
        switch (kind) {
            case 0:
                return target + ".outputStream()";
            case 1:
                return target + ".outputStream()";
            default:
                return super.toString();
        }
    }

    @Override
    public final void write(final int rts) throws IOException {
        switch (kind) {
            case 0:
                ((OutputBuffer) target).writeByte((byte) rts);
                break;
            case 1:
                final BufferSink av = (BufferSink) target;
                if (av.closed) {
                    throw new IOException("closed");
                }
                av.buffer.writeByte((byte) rts);
                // Emits any full segments from the buffer to the sink after each write.
                av.emitCompleteSegments();
                break;
            default:
                ((FileOutputStream) target).write(rts);
        }
    }

    @Override
    public void write(final byte[] th) throws IOException {
        // Only kind 2 passes the whole array on. The others use OutputStream.write(byte[]), which
        // calls write(data, 0, data.length).
        switch (kind) {
            case 2:
                ((FileOutputStream) target).write(th);
                break;
            default:
                super.write(th);
        }
    }

    @Override
    public final void write(final byte[] data, final int offset, final int byteCount) throws IOException {
        switch (kind) {
            case 0:
                ((OutputBuffer) target).write(data, offset, byteCount);
                break;
            case 1:
                final BufferSink av = (BufferSink) target;
                if (av.closed) {
                    throw new IOException("closed");
                }
                av.buffer.write(data, offset, byteCount);
                av.emitCompleteSegments();
                break;
            default:
                ((FileOutputStream) target).write(data, offset, byteCount);
        }
    }

    public StreamAdapter(SinkHandle bufferedSinkHandle, int b) {
        super();
        // kind is taken as given; passing 2 here would make write cast the handle to
        // FileOutputStream.
        kind = b;
        target = bufferedSinkHandle;
    }

    public StreamAdapter(FileOutputStream res) {
        super();
        kind = 2;
        target = res;
    }
}
