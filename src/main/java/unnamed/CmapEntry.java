/*
 * Reads one entry's codepoint list from a flatbuffer-style table held by a CodepointRepository.
 * getTable walks from the repository's root to this entry's sub-table and loads it into a
 * per-thread cursor, which codepointAt, codepointCount and toString then read. Each call
 * repositions that shared cursor, so a result must be used before the same thread calls getTable
 * again.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class CmapEntry {
    /**
     * One cursor per thread, created on first use.
     */
    public static final ThreadLocal localTable = new ThreadLocal();

    public volatile int cachedOffset = 0;
    public final CodepointRepository repository;
    public final int index;

    public CmapEntry(CodepointRepository codepointRepository, int i) {
        this.repository = codepointRepository;
        this.index = i;
    }

    // Points this thread's cursor at the table stored for this entry's index in the root table.
    public final FlatTableCursor getTable() {
        ThreadLocal threadLocal = localTable;
        FlatTableCursor flatTableCursor = (FlatTableCursor) threadLocal.get();
        if (flatTableCursor == null) {
            flatTableCursor = new FlatTableCursor();
            threadLocal.set(flatTableCursor);
        }
        FlatRootTable flatRootTable = (FlatRootTable) this.repository.root;
        int offset = flatRootTable.offset(6);
        // When the root has no vector field, the cursor comes back without being repositioned.
        if (offset != 0) {
            int i = offset + flatRootTable.bufferOffset;
            // Follows the stored relative offset to the vector and skips its 4-byte length;
            // elements are 4 bytes apart, so index 2 sits 8 bytes in.
            int i1 = ((ByteBuffer) flatRootTable.byteBuffer).getInt(i) + i + 4;
            int i2 = this.index * 4 + i1;
            // Each element holds an offset, relative to itself, that leads to the entry's table.
            int i3 = ((ByteBuffer) flatRootTable.byteBuffer).getInt(i2) + i2;
            ByteBuffer buffer = (ByteBuffer) flatRootTable.byteBuffer;
            flatTableCursor.byteBuffer = buffer;
            if (buffer != null) {
                flatTableCursor.bufferOffset = i3;
                // Subtracting the table's first int from its position locates its vtable, and the
                // vtable's leading short is its size.
                int vtableStart = flatTableCursor.vtableStart = i3 - buffer.getInt(i3);
                flatTableCursor.vtableSize = ((ByteBuffer) flatTableCursor.byteBuffer).getShort(vtableStart);
            } else {
                flatTableCursor.bufferOffset = 0;
                flatTableCursor.vtableStart = 0;
                flatTableCursor.vtableSize = 0;
            }
        }
        return flatTableCursor;
    }

    public final int codepointAt(int i) {
        int i2;
        FlatTableBase table = getTable();
        int offset = table.offset(16);
        if (offset != 0) {
            int i3 = offset + table.bufferOffset;
            // Element i of the int vector sits at vector start plus 4 plus i times 4; a missing
            // field yields 0.
            i2 = ((ByteBuffer) table.byteBuffer).getInt(i3 + ((i * 4) + ((ByteBuffer) table.byteBuffer).getInt(i3) + 4));
        } else {
            i2 = 0;
        }
        return i2;
    }

    public final int codepointCount() {
        int i;
        FlatTableBase table = getTable();
        int offset = table.offset(16);
        if (offset != 0) {
            int i2 = offset + table.bufferOffset;
            i = ((ByteBuffer) table.byteBuffer).getInt(((ByteBuffer) table.byteBuffer).getInt(i2) + i2);
        } else {
            i = 0;
        }
        return i;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(super.toString());
        sb.append(", id:");
        FlatTableBase table = getTable();
        int offset = table.offset(4);
        sb.append(Integer.toHexString(offset != 0 ? ((ByteBuffer) table.byteBuffer).getInt(offset + table.bufferOffset) : 0));
        sb.append(", codepoints:");
        int codepointCount = codepointCount();
        for (int i = 0; i < codepointCount; i++) {
            sb.append(Integer.toHexString(codepointAt(i)));
            sb.append(" ");
        }
        return sb.toString();
    }
}
