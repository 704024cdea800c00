/*
 * Decodes HPACK primitives from a buffered source: prefix-coded integers, literal or Huffman-coded
 * strings, and a dynamic table of header entries. The table fills from the array's high end
 * downward, so head is the next free slot, the newest entry sits at head + 1, and the oldest sits
 * at the last index. insert evicts oldest entries until size fits capacity, and doubles the array
 * when it is full.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

public final class HpackReader {
    public final ArrayList entries = new ArrayList();
    public HeaderEntry[] table = new HeaderEntry[8];
    public int head = 7;
    public int count = 0;
    public int size = 0;
    public int capacityLimit = 4096;
    public int capacity = 4096;
    public final BufferSource source;

    public HpackReader(ContinuationSource continuationSource) {
        this.source = SourceBuffers.buffer(continuationSource);
    }

    // Drops the oldest entries until the given number of bytes is freed; returns how many were dropped.
    public final int evict(int bytesToRecover) {
        int evicted = 0;
        if (bytesToRecover > 0) {
            // Walks from the oldest entry at the array's end toward head, stopping once enough
            // bytes are freed or the table is empty.
            int index = this.table.length - 1;
            int head;
            while (true) {
                head = this.head;
                if (index < head || bytesToRecover <= 0) {
                    break;
                }
                int entrySize = this.table[index].hpackSize;
                bytesToRecover -= entrySize;
                this.size -= entrySize;
                this.count--;
                evicted++;
                index--;
            }
            HeaderEntry[] table = this.table;
            int start = head + 1;
            // Shifts the surviving entries toward the end to close the gap. Example: length 8,
            // head 4, entries in slots 5..7, one evicted; slots 5..6 move to 6..7 and head becomes
            // 5.
            System.arraycopy(table, start, table, start + evicted, this.count);
            this.head += evicted;
            return evicted;
        }
        return evicted;
    }

    public final void insert(HeaderEntry entry) {
        ArrayList arrayList = this.entries;
        arrayList.add(entry);
        int capacity = this.capacity;
        int entrySize = entry.hpackSize;
        // An entry bigger than the whole capacity is not stored and empties the table, though it
        // was still appended to entries.
        if (entrySize > capacity) {
            Arrays.fill(this.table, (Object) null);
            this.head = this.table.length - 1;
            this.count = 0;
            this.size = 0;
            return;
        }
        // A zero or negative overshoot evicts nothing.
        evict((this.size + entrySize) - capacity);
        int needed = this.count + 1;
        HeaderEntry[] table = this.table;
        if (needed > table.length) {
            HeaderEntry[] doubled = new HeaderEntry[table.length * 2];
            // Old entries go to the upper half of the doubled array so their distance from the end
            // is kept; head becomes the top slot of the free lower half.
            System.arraycopy(table, 0, doubled, table.length, table.length);
            this.head = this.table.length - 1;
            this.table = doubled;
        }
        int index = this.head;
        this.head = index - 1;
        this.table[index] = entry;
        this.count++;
        this.size += entrySize;
    }

    public final ByteString readString() {
        BufferSource source = this.source;
        byte first = source.readByte();
        // The first byte's top bit flags Huffman coding, and its low seven bits start the length.
        int huffmanEncoded = (first & 0x80) == 128 ? 1 : 0;
        int length = readInt(first & 0xff, 127);
        if (huffmanEncoded != 0) {
            byte[] bytes = source.readByteArray(length);
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            LayoutSpec root = Huffman.INSTANCE.root;
            LayoutSpec node = root;
            int accumulator = 0;
            int bitCount = 0;
            for (int i = 0; i < bytes.length; i++) {
                // Each step indexes the current tree node with the top 8 unread bits of the
                // accumulator.
                accumulator = (accumulator << 8) | (bytes[i] & 0xff);
                bitCount += 8;
                while (bitCount >= 8) {
                    node = ((LayoutSpec[]) node.children)[(accumulator >>> (bitCount - 8)) & 0xff];
                    if (((LayoutSpec[]) node.children) == null) {
                        byteArrayOutputStream.write(node.symbol);
                        // A leaf consumes only its code length, leaving spare bits for the next
                        // symbol; an inner node consumes all 8 and descends.
                        bitCount -= node.terminalBits;
                        node = root;
                    } else {
                        bitCount -= 8;
                    }
                }
            }
            // Decodes remaining bits, fewer than 8, by left-aligning them; it stops at an inner
            // node or at a code longer than the bits left, ignoring those bits.
            while (bitCount > 0) {
                LayoutSpec next = ((LayoutSpec[]) node.children)[(accumulator << (8 - bitCount)) & 0xff];
                if (((LayoutSpec[]) next.children) != null) {
                    break;
                }
                int terminalBits = next.terminalBits;
                if (terminalBits > bitCount) {
                    break;
                }
                byteArrayOutputStream.write(next.symbol);
                bitCount -= terminalBits;
                node = root;
            }
            return ByteString.of(byteArrayOutputStream.toByteArray());
        }
        return source.readByteString(length);
    }

    // Reads an HPACK prefix-coded integer whose first bits are in the given byte.
    public final int readInt(int firstByte, int prefixMask) {
        int prefix = firstByte & prefixMask;
        // A prefix below the mask is the whole value, e.g. mask 127 and byte 0x0A give 10.
        if (prefix < prefixMask) {
            return prefix;
        }
        int shift = 0;
        while (true) {
            // Each continuation byte adds 7 bits, low group first, until a byte has its top bit
            // clear. Example: mask 31, then bytes 0x9A and 0x0A, gives 31 + 26 + (10 << 7) = 1337.
            byte b = this.source.readByte();
            int unsigned = b & 0xff;
            if ((b & 0x80) == 0) {
                return prefixMask + (unsigned << shift);
            }
            prefixMask += (b & 0x7f) << shift;
            shift += 7;
        }
    }
}
