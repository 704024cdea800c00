package unnamed;

import android.os.ParcelFileDescriptor;

import java.io.InputStream;

/**
 * An image source that is either a stream or a file descriptor.
 */
public final class StreamSourceWrapper {
    /**
     * One of these is set, and which one tells the reader how to open the image.
     */
    public final InputStream stream;
    public final ParcelFileDescriptor fileDescriptor;

    public StreamSourceWrapper(InputStream stream, ParcelFileDescriptor fileDescriptor) {
        this.stream = stream;
        this.fileDescriptor = fileDescriptor;
    }
}
