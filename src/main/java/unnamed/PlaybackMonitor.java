package unnamed;

import com.google.android.exoplayer2.audio.AudioSink;
import com.google.android.exoplayer2.audio.ForwardingAudioSink;

/**
 * Audio sink of the full-screen player that shifts the audio clock by the audio sync delay: a
 * positive delay makes the picture run ahead, so the sound is heard later.
 */
public final class PlaybackMonitor extends ForwardingAudioSink {
    public long delayUs;

    public PlaybackMonitor(AudioSink sink) {
        super(sink);
    }

    @Override
    public long getCurrentPositionUs(boolean sourceEnded) {
        long position = super.getCurrentPositionUs(sourceEnded);
        // The unset marker is passed on untouched so it is never shifted.
        if (position == AudioSink.CURRENT_POSITION_NOT_SET) {
            return position;
        }
        // Clamped at zero: position 100000 µs with delay −250000 µs gives 0.
        return Math.max(0L, position + delayUs);
    }
}
