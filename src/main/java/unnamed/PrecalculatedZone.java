/*
 * Parses a Joda-Time precalculated zone from a DataInput whose leading tag byte has already been
 * consumed.
 */
package unnamed;

import org.joda.time.DateTimeZone;
import org.joda.time.tz.DateTimeZoneBuilder;

import java.io.ByteArrayInputStream;
import java.io.DataInput;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.SequenceInputStream;

/**
 * Reads a time zone stored in Joda-Time's precalculated form, whose 'P' tag has been read already.
 */
public final class PrecalculatedZone {
    public static DateTimeZone readFrom(final DataInput input, String id) throws IOException {
        // Bytes come one at a time as 0 to 255, and the end of input becomes the stream's -1
        // marker.
        InputStream rest = new InputStream() {
            @Override
            public int read() throws IOException {
                try {
                    return input.readUnsignedByte();
                } catch (EOFException e) {
                    return -1;
                }
            }
        };
        // The consumed 'P' is put back in front, since the builder reads the tag first.
        return DateTimeZoneBuilder.readFrom(new SequenceInputStream(new ByteArrayInputStream(new byte[] {'P'}), rest), id);
    }
}
