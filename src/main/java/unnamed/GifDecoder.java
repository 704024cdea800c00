/*
 * Decodes GIF frames into ARGB bitmaps, one frame per call. setData loads a parsed header and the
 * raw bytes, advance moves the frame cursor cyclically, and getNextFrame picks the frame's color
 * table and calls decodeBitmapData. decodeBitmapData first applies the previous frame's disposal
 * to the reused argbPixels canvas, then LZW-decodes the frame into indexPixels, then maps the
 * indices through the color table onto the canvas. Bitmaps come from the Glide BitmapPool behind
 * bitmapProvider, with a fresh bitmap when the pool has none. The status field records failures
 * across these calls.
 */
package unnamed;

import android.graphics.Bitmap;
import android.util.Log;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;

public final class GifDecoder {

    public static final Bitmap.Config DEFAULT_CONFIG = Bitmap.Config.ARGB_8888;
    public final byte[] blockBuffer;
    /**
     * 0 after setData or a started frame; 1 on read failures or a missing color table; 3 when the
     * pixel data ends early or holds an out-of-range code. getNextFrame refuses to decode while it
     * is 1 or 2.
     */
    public int status;
    public final DelegatingAdapter bitmapProvider;
    public boolean hasTransparency;
    /**
     * Canvas kept for frames whose successor uses disposal 3; it is refreshed only when
     * hasTransparency is set.
     */
    public Bitmap lastBitmap;
    /**
     * Color table of the frame being decoded, either the frame's local table or the header's
     * global table, not a pixel buffer.
     */
    public int[] prevPixels;
    public ByteBuffer rawData;
    public short[] prefixTable;
    public byte[] suffixTable;
    public byte[] pixelStack;
    public GifHeader header;
    public byte[] indexPixels;
    public int currentFrame;
    public int[] argbPixels;

    /**
     * currentFrame starts at -1, so advance must be called before the first getNextFrame, or that
     * call sets status 1 and returns null. hasTransparency becomes true as soon as any frame uses
     * disposal 3, and only then does decoding keep lastBitmap up to date.
     */
    public final void setData(GifHeader _header, byte[] buffer) {
        this.header = _header;
        status = 0;
        currentFrame = -1;
        ByteBuffer wrapped = ByteBuffer.wrap(buffer);
        this.rawData = wrapped;
        ((Buffer) this.rawData).rewind();
        this.rawData.order(ByteOrder.LITTLE_ENDIAN);
        this.hasTransparency = false;

        for (GifFrame frame : (ArrayList<GifFrame>) _header.frames) {
            if (frame.disposal == 3) {
                this.hasTransparency = true;
                break;
            }
        }

        int pixelCount = _header.width * _header.height;
        this.indexPixels = new byte[pixelCount];
        this.argbPixels = new int[pixelCount];
    }

    public final void advance() {
        // Wraps around. With frameCount 3, repeated calls give 0, 1, 2, 0.
        this.currentFrame = (this.currentFrame + 1) % this.header.frameCount;
    }

    public final synchronized Bitmap getNextFrame() {
        if (this.header.frameCount <= 0 || this.currentFrame < 0) {
            Log.isLoggable("Gw", 3);
            this.status = 1;
        }

        int currentStatus = this.status;
        if (currentStatus != 1 && currentStatus != 2) {
            int savedColor = 0;
            this.status = 0;
            GifFrame frame = (GifFrame) this.header.frames.get(this.currentFrame);
            int previousIndex = this.currentFrame - 1;
            GifFrame previousFrame = previousIndex >= 0 ? (GifFrame) this.header.frames.get(previousIndex) : null;
            int[] localColorTable = frame.localColorTable;
            if (localColorTable == null) {
                this.prevPixels = this.header.globalColorTable;
            } else {
                this.prevPixels = localColorTable;
                GifHeader currentHeader = this.header;
                // When the background entry is the transparent one, the background color is forced
                // to 0, so disposal 2 clears the canvas instead of painting an opaque color.
                if (currentHeader.backgroundIndex == frame.transparentIndex) {
                    currentHeader.backgroundColor = 0;
                }
            }

            // Temporarily clear the transparent color while decoding
            if (frame.transparency && this.prevPixels != null) {
                int[] colorTable = this.prevPixels;
                int transparentIndex = frame.transparentIndex;
                // The table is shared with the header when it is the global one. The entry is
                // saved here and restored after decoding, so later frames still see the original
                // color.
                savedColor = colorTable[transparentIndex];
                colorTable[transparentIndex] = 0;
            }

            if (this.prevPixels == null) {
                Log.isLoggable("Gw", 3);
                this.status = 1;
                return null;
            }

            Bitmap bitmap = decodeBitmapData(frame, previousFrame);
            // Restores the entry zeroed above. savedColor is valid here because a null table
            // already returned.
            if (frame.transparency) {
                this.prevPixels[frame.transparentIndex] = savedColor;
            }
            return bitmap;
        }
        Log.isLoggable("Gw", 3);
        return null;
    }

    public final Bitmap obtainBitmap() {
        GifHeader currentHeader = this.header;
        // The provider's target is assumed to be a Glide BitmapPool; any other type fails the
        // cast.
        BitmapPool pool = (BitmapPool) this.bitmapProvider.target;
        Bitmap bitmap = pool.get(currentHeader.width, currentHeader.height, DEFAULT_CONFIG);

        if (bitmap == null) {
            GifHeader latestHeader = this.header;
            bitmap = Bitmap.createBitmap(latestHeader.width, latestHeader.height, DEFAULT_CONFIG);
        }

        // Always set, because transparent pixels are written as 0 ARGB.
        bitmap.setHasAlpha(true);
        return bitmap;
    }

    public final Bitmap decodeBitmapData(GifFrame frame, GifFrame previousFrame) {

        // initialize reused data
        GifHeader currentHeader = this.header;
        int imageWidth = currentHeader.width;
        int imageHeight = currentHeader.height;
        // argbPixels persists between calls and acts as the composited canvas. Disposal 0 or 1 of
        // the previous frame leaves it as it was.
        int[] dest = this.argbPixels;

        if (previousFrame != null) {
            int previousDisposal = previousFrame.disposal;
            if (previousDisposal > 0) {
                if (previousDisposal == 2) {
                    // Disposal 2 restores to background. A transparent current frame gets 0
                    // instead, so its holes stay see-through.
                    Arrays.fill(dest, !frame.transparency ? currentHeader.backgroundColor : 0);
                } else if (previousDisposal == 3) {
                    Bitmap before = this.lastBitmap;
                    if (before != null) {
                        // Disposal 3 restores the canvas saved by an earlier frame. Without a
                        // saved bitmap, the canvas is left unchanged.
                        before.getPixels(dest, 0, imageWidth, 0, 0, imageWidth, imageHeight);
                    }
                }
            }
        }

        ((Buffer) this.rawData).position(frame.bufferPosition);

        int frameWidth = frame.width;
        int pixelCount = frame.height * frameWidth;
        byte[] currentPixels = this.indexPixels;
        if (currentPixels == null || currentPixels.length < pixelCount) {
            this.indexPixels = new byte[pixelCount];
        }

        if (this.prefixTable == null) {
            // 4096 entries cover every 12-bit LZW code. The pixel stack gets one extra slot for
            // the first-code push during the KwKwK case.
            this.prefixTable = new short[4096];
        }

        if (this.suffixTable == null) {
            this.suffixTable = new byte[4096];
        }

        if (this.pixelStack == null) {
            this.pixelStack = new byte[4097];
        }

        // Initialize LZW Decoder
        int dataSize;
        try {
            // This is the LZW minimum code size byte. A read failure falls back to 0 and marks the
            // error.
            dataSize = this.rawData.get() & 0xff;
        } catch (Exception e) {
            this.status = 1;
            dataSize = 0;
        }

        // For example, dataSize 8 gives clearCode 256, endOfInfoCode 257, the first free code 258,
        // and a 9-bit code size with mask 511.
        int clearCode = 1 << dataSize;
        int endOfInfoCode = clearCode + 1;
        int initialAvailable = clearCode + 2;
        int initialCodeSize = dataSize + 1;
        int initialCodeMask = (1 << initialCodeSize) - 1;

        // The root codes decode to themselves. Entries above them are rebuilt as codes arrive
        // after each clear.
        for (int code = 0; code < clearCode; code++) {
            this.prefixTable[code] = 0;
            this.suffixTable[code] = (byte) code;
        }

        // Decode GIF pixel stream.
        int codeSize = initialCodeSize;
        int available = initialAvailable;
        int codeMask = initialCodeMask;
        int count = 0;
        int oldCode = -1;
        int decoded = 0;
        int blockIndex = 0;
        int bits = 0;
        int datum = 0;
        int pixelIndex = 0;
        int first = 0;
        int top = 0;
        while (decoded < pixelCount) {
            byte[] block = this.blockBuffer;
            // When the current sub-block is used up, the next one is read. A sub-block is a length
            // byte (1 to 255) followed by that many bytes, which fit in the 256-byte blockBuffer.
            if (count == 0) {
                int blockSize;
                try {
                    blockSize = this.rawData.get() & 0xff;
                } catch (Exception e) {
                    this.status = 1;
                    blockSize = 0;
                }

                if (blockSize > 0) {
                    count = 0;
                    while (count < blockSize) {
                        int remaining = blockSize - count;
                        try {
                            this.rawData.get(block, count, remaining);
                            count += remaining;
                            continue;
                        } catch (Exception e) {
                            Log.w("Gw", "Error Reading Block", e);
                            this.status = 1;
                        }
                        break;
                    }
                } else {
                    count = 0;
                }

                // A zero-length terminator or a failed read before all pixels were produced stops
                // decoding with status 3. The rest of the frame is then zero-filled below.
                if (count <= 0) {
                    this.status = 3;
                    break;
                }

                blockIndex = 0;
            }

            // Bytes are packed least significant bit first. Each byte lands above the bits still
            // pending, and codes are taken from the low end.
            datum += (block[blockIndex] & 0xff) << bits;
            bits += 8;
            blockIndex++;
            count--;
            while (bits >= codeSize) {
                int code = datum & codeMask;
                datum >>= codeSize;
                bits -= codeSize;
                // A clear code resets the code width and the next free slot, but leaves table
                // contents in place to be overwritten.
                if (code == clearCode) {
                    available = initialAvailable;
                    codeMask = initialCodeMask;
                    codeSize = initialCodeSize;
                    oldCode = -1;
                    continue;
                }

                // Neither this break nor the end-of-information break stops the outer loop; they
                // only end processing of the bits held in datum.
                if (code > available) {
                    this.status = 3;
                    break;
                }

                if (code == endOfInfoCode) {
                    break;
                }

                if (oldCode == -1) {
                    this.pixelStack[top] = this.suffixTable[code];
                    top++;
                    first = code;
                    oldCode = first;
                    continue;
                }

                int inCode;
                // The code is not in the table yet (it equals available). Its string is the
                // previous string plus that string's first byte, so first is pushed and oldCode is
                // expanded.
                if (code >= available) {
                    this.pixelStack[top] = (byte) first;
                    inCode = oldCode;
                    top++;
                } else {
                    inCode = code;
                }

                // Follows prefix links from the longest entry back to a root code, pushing
                // suffixes. The pixels therefore come out reversed and are popped in order later.
                while (inCode >= clearCode) {
                    this.pixelStack[top] = this.suffixTable[inCode];
                    inCode = this.prefixTable[inCode];
                    top++;
                }

                byte[] suffix = this.suffixTable;
                first = suffix[inCode] & 0xff;
                byte[] stack = this.pixelStack;
                int nextTop = top + 1;
                byte firstByte = stack[top] = (byte) first;
                if (available < 4096) {
                    this.prefixTable[available] = (short) oldCode;
                    suffix[available] = firstByte;
                    available++;
                    // The code width grows when the next free code fills the current mask. For
                    // example, at 9 bits with mask 511, available reaching 512 gives 10 bits and
                    // mask 1023, capped by the 12-bit table size.
                    if ((available & codeMask) == 0 && available < 4096) {
                        codeSize++;
                        codeMask += available;
                    }
                }

                top = nextTop;
                // Drain the pixel stack into the index buffer
                while (top > 0) {
                    top--;
                    this.indexPixels[pixelIndex] = this.pixelStack[top];
                    decoded++;
                    pixelIndex++;
                }

                oldCode = code;
            }
        }

        // Pads pixels the stream did not supply with color index 0.
        for (; pixelIndex < pixelCount; pixelIndex++) {
            this.indexPixels[pixelIndex] = 0;
        }

        // Copy each source line to the appropriate place in the destination
        int row = 0;
        int pass = 1;
        int interlaceLine = 0;
        int increment = 8;
        while (true) {
            int frameHeight = frame.height;
            if (row >= frameHeight) {
                break;
            }

            int nextIncrement;
            int line;
            if (frame.interlace) {
                if (interlaceLine >= frameHeight) {
                    pass++;
                    nextIncrement = 4;
                    if (pass == 2) {
                        nextIncrement = increment;
                        line = 4;
                    } else if (pass == 3) {
                        line = 2;
                    } else if (pass == 4) {
                        nextIncrement = 2;
                        line = 1;
                    } else {
                        nextIncrement = increment;
                        line = interlaceLine;
                    }
                } else {
                    nextIncrement = increment;
                    line = interlaceLine;
                }
                interlaceLine = line + nextIncrement;
            } else {
                nextIncrement = increment;
                line = row;
            }

            int destLine = line + frame.y;
            GifHeader latestHeader = this.header;
            // Rows that fall below the image are skipped, and each row is clipped at the image's
            // right edge.
            if (destLine < latestHeader.height) {
                int width = latestHeader.width;
                int lineStart = destLine * width;
                int dx = frame.x + lineStart;
                int sourceWidth = frame.width;
                // It's the next source location or end of line.
                int next = dx + sourceWidth;
                int lineEnd = lineStart + width;
                if (lineEnd < next) {
                    next = lineEnd;
                }

                // position in the source data
                int sourcePos = sourceWidth * row;
                while (dx < next) {
                    int colorIndex = this.indexPixels[sourcePos] & 0xff;
                    sourcePos++;
                    int color = this.prevPixels[colorIndex];
                    // A zero color, either transparent or cleared, leaves the canvas pixel
                    // underneath, which is how frames composite over earlier ones.
                    if (color != 0) {
                        dest[dx] = color;
                    }
                    dx++;
                }
            }

            row++;
            increment = nextIncrement;
        }

        if (this.hasTransparency) {
            int disposal = frame.disposal;
            // Only frames that keep their result (disposal 0 or 1) are saved as the state a later
            // disposal-3 frame returns to.
            if (disposal == 0 || disposal == 1) {
                if (this.lastBitmap == null) {
                    this.lastBitmap = this.obtainBitmap();
                }
                this.lastBitmap.setPixels(dest, 0, imageWidth, 0, 0, imageWidth, imageHeight);
            }
        }

        Bitmap result = this.obtainBitmap();
        result.setPixels(dest, 0, imageWidth, 0, 0, imageWidth, imageHeight);
        return result;
    }

    public GifDecoder(DelegatingAdapter provider) {
        this.blockBuffer = new byte[256];
        this.bitmapProvider = provider;
        this.header = new GifHeader();
    }

}
