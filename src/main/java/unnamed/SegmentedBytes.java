/*
 * Presents the first byteCount bytes of an OutputBuffer as one CodedWriter byte string without
 * copying them. The constructor captures each segment's array and marks the segment shared, and
 * the directory maps logical positions to array slots. byteAt, rangeEquals, equals and hashCode
 * walk the segments through segmentIndex and that directory. toHex, toUtf8, toBase64 and the case
 * conversions first flatten into a contiguous CodedWriter. write hands the same arrays back to a
 * buffer as new segments, again without copying.
 */
package unnamed;

import java.nio.charset.Charset;
import java.util.Arrays;

public final class SegmentedBytes extends CodedWriter {
    /**
     * Backing arrays of the captured buffer segments, in buffer order; each array is read only
     * from its directory start position onward.
     */
    public final transient byte[][] segments;

    /**
     * The first half holds the cumulative end offset of each segment; the second half holds
     * the start position of each segment within its array.
     */
    public final transient int[] directory;

    public SegmentedBytes(OutputBuffer buffer, int byteCount) {
        super(null);
        // Checks byteCount against the buffer size before either walk, so the loops below do not
        // run past the buffer's bytes.
        ByteUtil.checkOffsetAndCount(buffer.size, 0L, byteCount);

        // Walk through the buffer to count how many segments we'll need.
        int offset = 0;
        int segmentCount = 0;
        for (BufferSegment s = buffer.head; offset < byteCount; s = s.next) {
            // An empty segment would add zero to offset and produce a directory entry with no
            // bytes, so it is treated as a broken buffer.
            if (s.limit == s.pos) {
                throw new AssertionError("s.limit == s.pos"); // Empty segment.
            }
            offset += s.limit - s.pos;
            segmentCount++;
        }

        // Walk through the buffer again to assign segments and build the directory.
        segments = new byte[segmentCount][];
        directory = new int[segmentCount * 2];
        offset = 0;
        segmentCount = 0;
        for (BufferSegment s = buffer.head; offset < byteCount; s = s.next) {
            segments[segmentCount] = s.data;
            offset += s.limit - s.pos;
            // Only the last segment can overshoot, and clamping keeps the final cumulative end
            // equal to byteCount. Example: a 3-byte segment at pos 0 and a 5-byte segment at pos 2
            // with byteCount 6 give directory [3, 6, 0, 2].
            if (offset > byteCount) {
                offset = byteCount;
            }
            directory[segmentCount] = offset;
            directory[segments.length + segmentCount] = s.pos;
            // The buffer's segment is marked shared because this object now keeps references to
            // the same array.
            s.shared = true;
            segmentCount++;
        }
    }

    public final CodedWriter toByteString() {
        return new CodedWriter(toByteArray());
    }

    /**
     * Java serialization hook: the object is written as a flat CodedWriter copy, which is why the
     * segment fields are transient.
     */
    private Object writeReplace() {
        CodedWriter byteString = toByteString();
        return byteString;
    }

    @Override public final String toBase64() {
        return toByteString().toBase64();
    }

    @Override public final int size() {
        // The last cumulative end equals byteCount from the constructor.
        return directory[segments.length - 1];
    }

    @Override public final byte byteAt(int pos) {
        ByteUtil.checkOffsetAndCount(directory[segments.length - 1], pos, 1L);
        int segment = segmentIndex(pos);
        // Translates the logical position into a slot of the segment's array. Example with
        // directory [3, 6, 0, 2]: pos 4 is in segment 1, segmentOffset is 3 and the start is 2, so
        // the byte read is segments[1][3].
        int segmentOffset = segment == 0 ? 0 : directory[segment - 1];
        int segmentPos = directory[segments.length + segment];
        return segments[segment][pos - segmentOffset + segmentPos];
    }

    @Override public final String toHex() {
        return toByteString().toHex();
    }

    @Override public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof CodedWriter) {
            CodedWriter that = (CodedWriter) o;
            if (that.size() == size()) {
                int byteCount = size();
                if (size() - byteCount >= 0) {
                    int segment = segmentIndex(0);
                    int offset = 0;
                    int otherOffset = 0;
                    while (byteCount > 0) {
                        int segmentOffset = segment == 0 ? 0 : directory[segment - 1];
                        // count is the number of bytes left in the current segment past offset,
                        // capped by what remains to compare; the other string is checked one slice
                        // at a time through its rangeEquals.
                        int count = Math.min(byteCount, (directory[segment] - segmentOffset) + segmentOffset - offset);
                        int segmentPos = (offset - segmentOffset) + directory[segments.length + segment];
                        if (!that.rangeEquals(otherOffset, segments[segment], segmentPos, count)) {
                            return false;
                        }
                        offset += count;
                        otherOffset += count;
                        byteCount -= count;
                        segment++;
                    }
                    return true;
                }
            }
        }
        return false;
    }

    @Override public final boolean rangeEquals(int offset, byte[] other, int otherOffset, int byteCount) {
        // An out-of-range offset or length on either side gives false instead of an exception.
        if (offset < 0 || offset > size() - byteCount
                || otherOffset < 0 || otherOffset > other.length - byteCount) return false;

        int segment = segmentIndex(offset);
        while (byteCount > 0) {
            int segmentOffset = segment == 0 ? 0 : directory[segment - 1];
            int segmentPos = directory[segments.length + segment];

            // The first slice may start inside a segment; each later slice starts at its segment's
            // beginning because offset then equals the previous cumulative end.
            int count = Math.min(byteCount, (directory[segment] - segmentOffset) + segmentOffset - offset);
            int start = (offset - segmentOffset) + segmentPos;
            byte[] segmentData = segments[segment];
            Charset utf8 = ByteUtil.UTF_8;
            for (int i = 0; i < count; i++) {
                if (segmentData[i + start] != other[i + otherOffset]) {
                    return false;
                }
            }

            offset += count;
            otherOffset += count;
            byteCount -= count;

            segment++;
        }

        return true;
    }

    @Override public final int hashCode() {
        // A cached value of 0 means the hash is not yet computed, so content whose hash really is
        // 0 is recomputed on each call.
        int result = cachedHash;
        if (result != 0) return result;

        result = 1;
        int segmentOffset = 0;
        for (int s = 0, segmentCount = segments.length; s < segmentCount; s++) {
            byte[] segment = segments[s];
            int segmentPos = directory[segmentCount + s];
            int segmentLimit = directory[s];
            for (int i = segmentPos, limit = (segmentLimit - segmentOffset) + segmentPos; i < limit; i++) {
                // The hash runs 31 * result + byte over all bytes in order, starting from 1, so
                // where the segment boundaries fall does not change it.
                result = 31 * result + segment[i];
            }
            segmentOffset = segmentLimit;
        }
        cachedHash = result;
        return result;
    }

    @Override public final CodedWriter toAsciiLowercase() {
        return toByteString().toAsciiLowercase();
    }

    @Override public final CodedWriter toAsciiUppercase() {
        return toByteString().toAsciiUppercase();
    }

    @Override public final byte[] toByteArray() {
        byte[] result = new byte[directory[segments.length - 1]];
        int segmentOffset = 0;
        for (int s = 0, segmentCount = segments.length; s < segmentCount; s++) {
            int segmentPos = directory[segmentCount + s];
            int segmentLimit = directory[s];
            // Each segment contributes directory[s] minus the previous cumulative end in bytes,
            // copied from its start position into the next free part of result.
            System.arraycopy(segments[s], segmentPos, result, segmentOffset, segmentLimit - segmentOffset);
            segmentOffset = segmentLimit;
        }
        return result;
    }

    @Override public final String toUtf8() {
        return toByteString().toUtf8();
    }

    @Override public final void write(OutputBuffer buffer) {
        int offset = 0;
        for (int s = 0, segmentCount = segments.length; s < segmentCount; s++) {
            int segmentPos = directory[segmentCount + s];
            int segmentLimit = directory[s];
            BufferSegment segment = new BufferSegment(
                    segments[s], segmentPos, segmentPos + segmentLimit - offset);
            // The buffer keeps its segments in a circular linked list: in an empty buffer this
            // segment links to itself and becomes head, otherwise it is pushed onto the current
            // tail, head.prev.
            if (buffer.head == null) {
                segment.prev = segment;
                segment.next = segment;
                buffer.head = segment;
            } else {
                buffer.head.prev.push(segment);
            }
            offset = segmentLimit;
        }
        // After the loop, offset equals the total byte count, which is added to the buffer's size
        // once.
        buffer.size += (long) offset;
    }

    /**
     * Returns the index of the segment that contains the byte at {@code pos}.
     */
    public final int segmentIndex(int pos) {
        // Searches the first segments.length entries, the cumulative ends, for pos + 1; an exact
        // hit or the insertion point is the first segment whose end exceeds pos. Example with ends
        // [3, 6]: pos 2 finds 3 at index 0, while pos 3 misses, and the insertion point 1 is
        // recovered with ~i.
        int i = Arrays.binarySearch(directory, 0, segments.length, pos + 1);
        return i >= 0 ? i : ~i;
    }

    @Override public final String toString() {
        return toByteString().toString();
    }
}
