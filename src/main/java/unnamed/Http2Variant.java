/*
 * Supplies HTTP/2 frame readers and writers over a given sink or source. It also holds helpers
 * they share: the client connection preface, 24-bit length reading, padded data-length checks and
 * formatted exception throwing.
 */
package unnamed;

import java.io.IOException;
import java.util.Locale;
import java.util.logging.Logger;

/**
 * Creates HTTP/2 frame readers and writers.
 */
 public final class Http2Variant implements FrameVariant {
     public static final Logger logger = Logger.getLogger(Http2Connection.class.getName());

     public static final CodedWriter connectionPreface =
             CodedWriter.encodeUtf8("PRI * HTTP/2.0\r\n\r\nSM\r\n\r\n");

     @Override public final FrameReader newReader(BufferSink transport, boolean client) {
         return new Http2Reader(transport, client);
     }

     @Override public final FrameWriter newWriter(BufferSource source, boolean client) {
         return new Http2Writer(source, client);
     }

     public static void throwIllegalArgument(String message, Object[] args) {
         throw new IllegalArgumentException(String.format(Locale.US, message, args));
     }

     /**
      * IOException is checked, so it goes through sneakyThrow to avoid a throws clause; the call
      * never returns normally, and the outer throw is never reached.
      */
     public static void throwIoException(String message, Object... args) {
         throw Http2Variant.<RuntimeException>sneakyThrow(new IOException(String.format(Locale.US, message, args)));
     }

     /**
      * Joins three unsigned bytes big-endian into a 24-bit value, e.g. 0x00 0x40 0x00 gives 16384.
      */
     public static int readMedium(BufferSource source) {
         return (source.readByte() & 0xff) << 16
                 | (source.readByte() & 0xff) << 8
                 | (source.readByte() & 0xff);
     }

     /**
      * Computes the data length of a given data frame, accounting for padding.
      */
     public static int readDataLength(int length, byte flags, short padding) {
         // With flag 0x8 the payload begins with a one-byte pad length, e.g. length 100 and
         // padding 10 leave 99 - 10 = 89 data bytes; padding above the remainder throws.
         if ((flags & 0x8) != 0) length--; // Account for reading the padding length.
         if (padding > length) {
             throwIoException("PROTOCOL_ERROR padding %s > remaining length %s", padding, length);
         }
         return (short) (length - padding);
     }

     // Throws a checked exception without declaring it.
     @SuppressWarnings("unchecked")
     private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
         throw (T) thrown;
     }
}
