/*
 * Streams an HTTP/2 header block that spans several frames. read hands out the current frame's
 * payload bytes. When those run out, it skips the frame's padding and parses the next frame header
 * from the same BufferedInput, stopping once a frame flagged END_HEADERS is drained. The public
 * fields carry the current frame's state between calls.
 */
package unnamed;

import java.util.logging.Level;
import java.util.logging.Logger;

public final class ContinuationSource implements ReadableSource{
	public final BufferedInput source;
	/**
	 * Payload bytes still unread in the current frame. read starts from whatever these fields
	 * hold, so they must describe the current frame before the first call.
	 */
	public int left;
	public byte flags;
	public int length;
	public int streamId;
	public short padding;

	public ContinuationSource(BufferedInput source){
		this.source = source;
	}

	@Override
	public final long read(SegmentBuffer sink, long byteCount) {
		while(true) {
			int left = this.left;
			BufferedInput source = this.source;
			if(left != 0) {
				// Never reads past the frame: byteCount 8192 with left 300 asks for at most 300
				// bytes.
				long read = source.read(sink, Math.min(byteCount, left));
				if(read == -1) {
					return -1;
				}else {
					this.left = (int)((long)this.left - read);
					return read;
				}
			}else {
				// Current frame consumed: skip its padding and read the next CONTINUATION header
				source.skip((long)this.padding);
				this.padding = 0;
				// Flag bit 4 is END_HEADERS, so once the last frame is drained read reports end of
				// stream.
				if((this.flags & 4) != 0) {
					return -1;
				}else {
					int streamId = this.streamId;
					// The header is a 24-bit length, a type byte, a flags byte and a 31-bit stream
					// id. left restarts at the new length, and a zero-length frame simply loops
					// again.
					this.left = this.length = FrameReader.readMedium(source);
					byte b = (byte) (source.readByte() & 255);
					this.flags = (byte) (source.readByte() & 255);
					Logger logger = FrameReader.LOGGER;
					if(logger.isLoggable(Level.FINE)) {
						logger.fine(FrameLogger.formatFrame(true, this.streamId, this.length, b, this.flags));
					}
					this.streamId = source.readInt() & 2147483647;
					if(b != 9) {
						FrameReader.protocolError("%s != TYPE_CONTINUATION", new Object[]{Byte.valueOf(b)});
						throw null;
					}else if(this.streamId != streamId) {
						FrameReader.protocolError("TYPE_CONTINUATION streamId changed");
						throw null;
					}
				}
			}
		}
	}

	/**
	 * Does nothing, so the underlying input stays open.
	 */
	@Override
	public final void close(){
	}

	@Override
	public final Deadline timeout(){
		return this.source.upstream.timeout();
	}
}
