// Stand-in for ExoPlayer's AV1 extension decoder (extension-av1, not served; decoding needs the native libgav1): the buffer return only.
package com.google.android.exoplayer2.ext.av1;

import com.google.android.exoplayer2.video.VideoDecoderOutputBuffer;

/** Decodes nothing; a buffer handed back is cleared for reuse. */
public final class Gav1Decoder {

    public void releaseOutputBuffer(VideoDecoderOutputBuffer outputBuffer) {
        // Only clears it; ExoPlayer's decoder also puts the buffer back into its pool.
        outputBuffer.clear();
    }
}
